/*
 * Binds favorite topics to rows of item_myfav, reusing a row's TopicItemHolder from its tag when
 * the list recycles it. Each bind writes the formatted creation date, the author and a reply-count
 * label. It then hands the holder, topic and row to TopicViewBinder with the key "myfavorite".
 * topics and context come from AbstractTopicAdapter.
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

/**
 * <BR>
 * Adapter for my favorites items
 *
 */
public class MyFavoritesAdapter extends AbstractTopicAdapter
{
    /**
     * MyFavoritesAdapter constructor.
     * 
     * @param context
     *            Context
     * @param topics
     *             List<BBSTopicDto>
     */
    public MyFavoritesAdapter(Context context, final List<BBSTopicDto> topics)
    {
        super(context, topics);
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        TopicItemHolder holder;
        // 重复使用已有的滚动区域
        if (view != null)
        {
            // A recycled TextView is returned as it is, without binding any topic.
            if (view instanceof TextView)
            {
                return view;
            }
            holder = (TopicItemHolder)view.getTag();
        }
        else
        {
            // A new row has its child views looked up once and kept in the holder, so later binds
            // of a recycled row skip findViewById.
            view = LayoutInflater.from(context).inflate(R.layout.item_myfav, null);
            // a ViewHolder for every item to hold the view.
            holder = new TopicItemHolder();
            holder.createTimeView = (TextView)view.findViewById(R.id.topic_create_time);
            holder.subjectView = (TextView)view.findViewById(R.id.topic_subject);
            holder.extraView = (TextView)view.findViewById(R.id.topic_author);
            holder.replyCountView = (TextView)view.findViewById(R.id.tv_topic_replyCount);
            view.setTag(holder);
        }
        
        final BBSTopicDto topic = topics.get(position);
        holder.createTimeView.setText(StringUtils.formatDate(topic.getCreateTime()));
        holder.extraView.setText(topic.getAuthorName());
        // Joins the bbs_reply_button label and the count with ": ", so a topic with 12 replies
        // ends in ": 12".
        holder.replyCountView.setText(context.getResources().getString(R.string.bbs_reply_button) + ": " + topic.getReplyCount());
        new TopicViewBinder().bind(holder, topic, view, context, "myfavorite");
        return view;
    }
    
    
}
