/*
 * Lists topics the user replied to. Each row shows the creation time, a reply-count label, and a
 * nested ListView of the user's replies that opens and closes on tap. A topic's expand flag
 * decides whether the nested list is filled through a new ReplyContentAdapter.
 * ReplyExpandClickListener flips that flag and the container's Boolean tag when the container is
 * tapped, and getView reads both back on the next bind.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicReply;
import com.huawei.hedex.mobile.enterprise.bbs.helper.ListViewHelper;

import java.util.List;

/**
 * <BR>
 * Title:MyRepliesAdapter
 * 
 *
 */
public class MyRepliesAdapter extends AbstractTopicAdapter {
	
	
	public MyRepliesAdapter(Context context, final List<BBSTopicDto> topcis) {
		super(context, topcis);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Only rows whose topic is not expanded reuse the passed-in view; an expanded topic always
		// gets a freshly inflated row and a new holder.
		MyRepliesViewHolder holder;
		// Reuse the scroll area; expanded items are always inflated anew
		if (view != null && (topics.size()<=0 || !topics.get(position).isExpand())) {
			if (view instanceof TextView) {
				return view;
			}
			holder = (MyRepliesViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.item_myreply, null);
			holder = new MyRepliesViewHolder(this);
			holder.createTimeView = (TextView) view.findViewById(R.id.topic_create_time);
			holder.subjectView = (TextView) view.findViewById(R.id.topic_subject);
			holder.replyCountView = (TextView)view.findViewById(R.id.topic_reply_content);
			holder.repliesList = (ListView)view.findViewById(R.id.lv_reply_context_list);

			holder.expandIcon = (ImageView)view.findViewById(R.id.iv_topic_expand);
			holder.replyContentContainer = (LinearLayout)view.findViewById(R.id.ll_topic_reply_content_expand);

			// Save controls' info to the ViewHolder.
			view.setTag(holder);
		}
		
		final BBSTopicDto topic = topics.get(position);
		holder.createTimeView.setText(StringUtils.formatDate(topic.getCreateTime()));
		// The count stays 0 when the topic has no post list, and in that case the arrow is set to
		// bbs_down here.
		int replyCount = 0;
		if (topic.getBbsPostList() != null)
		{
		    replyCount = topic.getMyReplyCount();
		}
		else
		{
			holder.expandIcon.setBackgroundResource(R.drawable.bbs_down);
		}
		String replyPrefix = context.getResources().getString(R.string.bbs_topic_reply);
		// Each "${count}" in the string resource is replaced by the count, so a count of 3 puts
		// "3" in its place.
		String replyCountStr = replyPrefix.replace("${count}", "" + replyCount);
		holder.replyCountView.setText(replyCountStr);
		// Expand keep the selected status
		if (topic.isExpand()) {
		    // This Boolean tag is the state ReplyExpandClickListener reads to decide whether a tap
		    // opens or closes the row.
		    holder.replyContentContainer.setTag(true);
		    if ((topic.getBbsPostList() != null) && (topic.getBbsPostList().size() > 0))
		    {
		        holder.repliesList.setVisibility(View.VISIBLE);
		        List<BBSTopicReply> topicReplies = topic.getBbsPostList();
		        ReplyContentAdapter replyAdapter = new ReplyContentAdapter(this, context, topicReplies);
                holder.repliesList.setAdapter(replyAdapter);
                // Called after setAdapter, so the helper works on the new reply rows.
                ListViewHelper.setListViewHeight(holder.repliesList);
		    }
			holder.expandIcon.setBackgroundResource(R.drawable.bbs_up);
			
		} else {			
			holder.replyContentContainer.setTag(false);
			holder.repliesList.setVisibility(View.GONE);
			holder.expandIcon.setBackgroundResource(R.drawable.bbs_down);
		}
		
		
	
		new TopicViewBinder().bind(holder, topic, view, context, "myreplies");
		// A new listener is bound on every call, so it captures the current holder and topic
		// rather than those of an earlier binding of the same view.
		holder.replyContentContainer.setOnClickListener(new ReplyExpandClickListener(this, context, holder, topic));

		return view;
	}
}
