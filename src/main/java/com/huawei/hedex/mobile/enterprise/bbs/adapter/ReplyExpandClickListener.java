/*
 * Toggles a MyRepliesAdapter row between open and closed using the Boolean tag on its reply
 * container. It updates the topic's expand flag, the arrow and the nested list directly instead of
 * notifying the adapter. Because the topic's flag changes too, the next getView binds the same
 * state.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicReply;
import com.huawei.hedex.mobile.enterprise.bbs.helper.ListViewHelper;

import java.util.List;

class ReplyExpandClickListener implements View.OnClickListener {
	final MyRepliesAdapter adapter;
	
	public ReplyExpandClickListener(MyRepliesAdapter adapter, Context context, MyRepliesViewHolder holder, BBSTopicDto topic) {
		this.adapter = adapter;
		this.context = context;
		this.holder = holder;
		this.topic = topic;
	}

	private Context context;
	private MyRepliesViewHolder holder;
	private BBSTopicDto topic;

	@Override
	public void onClick(View v) {
		// The tag must hold a Boolean; MyRepliesAdapter.getView sets it in both branches before
		// attaching this listener.
		if (!(Boolean)(holder.replyContentContainer.getTag())) {
			// For my replies list
			topic.setExpand(true);
			holder.replyContentContainer.setTag(true);
            holder.expandIcon.setBackgroundResource(R.drawable.bbs_up);
            
            // With no replies the nested list stays hidden, while the arrow still shows the open
            // state.
            if ((topic.getBbsPostList() == null) || (topic.getBbsPostList().size()<1))
            {
            	holder.repliesList.setVisibility(View.GONE);
            }
            else
            {
            	// at least one reply
            	holder.repliesList.setVisibility(View.VISIBLE);
                List<BBSTopicReply> topicReplies = topic.getBbsPostList();
                ReplyContentAdapter replyAdapter = new ReplyContentAdapter(adapter, context, topicReplies);
                holder.repliesList.setAdapter(replyAdapter);
                ListViewHelper.setListViewHeight(holder.repliesList);
            }
            
		} else {
			topic.setExpand(false);
			holder.replyContentContainer.setTag(false);
			holder.expandIcon.setBackgroundResource(R.drawable.bbs_down);
			holder.repliesList.setVisibility(View.GONE);
			
		}
	}
	
}
