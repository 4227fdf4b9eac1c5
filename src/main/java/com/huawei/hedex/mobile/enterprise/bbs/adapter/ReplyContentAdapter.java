/*
 * Feeds one topic's reply list into the nested ListView of a MyRepliesAdapter row, showing each
 * reply as plain text with its formatted creation time. It keeps the given list by reference and
 * reuses a row's ReplyContentViewHolder from its tag.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.HtmlUtils;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicReply;

import java.util.List;

class ReplyContentAdapter extends BaseAdapter {
	final MyRepliesAdapter adapter;
	
	public ReplyContentAdapter(MyRepliesAdapter adapter, Context context, List<BBSTopicReply> replies) {
		this.adapter = adapter;
		this.context = context;
		// After replies is set, the constructor passes a TextView to getView, which returns it at
		// once, so no reply is read there.
		this.replies = replies;
        // 预先生成一条view
        this.getView(0, new TextView(context), null);
	}

	private Context context;
	private List<BBSTopicReply> replies;

	public BBSTopicReply getReply(int position) {
		return replies.get(position);
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return getReply(position); 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ReplyContentViewHolder holder;

		if (view != null) {
			// A TextView passed in is returned unbound; the constructor's call ends at this point.
			if (view instanceof TextView) {
				return view;
			}
			holder = (ReplyContentViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.item_bbs_topic_reply_content, null);
			holder = new ReplyContentViewHolder(adapter);
			holder.content = (TextView) view.findViewById(R.id.tv_reply_content);
			holder.createTime = (TextView) view.findViewById(R.id.tv_reply_creatTime);
			view.setTag(holder);
		}

		final BBSTopicReply topicReply = replies.get(position);
        // Tags are stripped first, then Html.fromHtml decodes entities and toString drops styling,
        // so "a &amp; b" becomes "a & b".
        holder.content.setText(Html.fromHtml(HtmlUtils.stripHtmlTags(topicReply.getContent())).toString());
		holder.createTime.setText(StringUtils.formatDateTime(topicReply.getcTime()));
		return view;
	}
}
