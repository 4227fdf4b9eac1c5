/*
 * Builds rows from the item_mytopic layout, each showing title, creation date, reply count and
 * view count, and makes a tap open the topic detail screen with origin "mythread". Row views are
 * inflated once and then recycled through a TopicItemHolder stored in the view tag.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;

import java.util.List;

public class MyTopicAdapter extends AbstractTopicAdapter {

    public MyTopicAdapter(Context context, List<BBSTopicDto> topics) {
        super(context, topics);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicItemHolder holder = null;
        // 避免数据条数小于1时getView(0,loadview,null)被逻辑执行
        if (convertView != null) {
            // The base constructor probes with a bare TextView before any data may exist;
            // returning it at once avoids topics.get(0), which would throw on an empty list.
            if (convertView instanceof TextView) {
                return convertView;
            } else {
                holder = (TopicItemHolder) convertView.getTag();
            }
        } else {
            // Inflated without a parent; its four text views are then looked up once and cached in
            // the holder tag for later recycles.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_mytopic,
                    null);

            holder = new TopicItemHolder();
            holder.createTimeView = (TextView) convertView.findViewById(R.id.topic_create_time);
            holder.replyCountView = (TextView) convertView.findViewById(R.id.topic_reply_count);
            holder.subjectView = (TextView) convertView.findViewById(R.id.topic_subject);
            holder.viewCountView = (TextView) convertView.findViewById(R.id.topic_view_count);

            convertView.setTag(holder);
        }
        BBSTopicDto topicDto = this.topics.get(position);
        holder.createTimeView.setText(StringUtils.formatDate(topicDto.getCreateTime()));
        // Texts take the form label:count, so a reply count of 3 shows the reply label followed by
        // ":3".
        holder.replyCountView.setText(this.context.getResources().getString(R.string.bbs_reply_button)
                + ":" + topicDto.getReplyCount());
        holder.viewCountView.setText(this.context.getResources().getString(R.string.topic_view_count)
                + ":" + topicDto.getViewCount());
        TopicViewBinder binder = new TopicViewBinder();
        binder.bind(holder, topicDto, convertView, this.context, "mythread");
        return convertView;
    }
}
