/*
 * Backs the edit view for deleting favorites. Each topic's expand flag marks it as selected, and
 * expandedTopicIds keeps the selected topic ids as strings. expandTopic, collapseTopic, expandAll
 * and collapseAll change both the flags and the id list, then call notifyDataSetChanged so getView
 * redraws each row with a red or gray selection icon. Titles are shown as escaped HTML with an
 * attachment icon that DelImageGetter resolves.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.HtmlUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;

import java.util.ArrayList;
import java.util.List;

/**
 * <BR>
 * Title:MyFavoritesDelAdapter for del my favorite items.
 *
 */
public class MyFavoritesDelAdapter extends AbstractTopicAdapter
{
    /**
     * IDs of the selected (expanded) topics in my favorite edit view.
     */
	private List<String> expandedTopicIds = new ArrayList<String>();
	
	/**
	 * Returns the live list, not a copy, so changes made by the caller affect later expand and
	 * collapse calls.
	 */
	public List<String> getExpandedTopicIds()
	{
		return this.expandedTopicIds;
	}
	
	 /**
     * Marks the topic at the position as selected.
     */
    public void expandTopic(BBSTopicDto topic, int position)
    {
    	// The flag is set on the topic at position, while the id comes from the topic argument, so
    	// callers pass the same topic that sits at position. Calling this twice for one topic adds
    	// its id twice.
    	topics.get(position).setExpand(true);
        expandedTopicIds.add(String.valueOf(topic.getTopicId()));
        notifyDataSetChanged();
    }
    
    /**
     * @return topics
     */
    public List<BBSTopicDto> getTopicList()
    {
        return this.topics;
    }
    /**
     * Marks the topic at the position as not selected.
     */
    public void collapseTopic(BBSTopicDto topic, int position)
    {
    	topics.get(position).setExpand(false);
        // List.remove(Object) drops only the first matching id string, so one call undoes one
        // expandTopic.
        expandedTopicIds.remove(String.valueOf(topic.getTopicId()));
        notifyDataSetChanged(); 
    }
    
    public void collapseAll()
    {
        expandedTopicIds.clear();
        for (int index = 0; index < topics.size(); index++)
        {
        	topics.get(index).setExpand(false);
        }
        notifyDataSetChanged();
    }

    public void expandAll()
    {
    	// Clearing first keeps each id in the list only once, e.g. three topics give exactly three
    	// ids however often this runs. When topics is null, the ids are still cleared but no
    	// notification is sent.
    	expandedTopicIds.clear();
        
        if (topics != null)
        {
            for (int index = 0; index < topics.size(); index++)
            {
            	topics.get(index).setExpand(true);
                this.expandedTopicIds.add(String.valueOf(topics.get(index).getTopicId()));
            }
            notifyDataSetChanged();
        }
    }
	
    /**
     * constructor of MyFavoritesDelAdapter.
     * @param context 
     *          Context
     * @param topics List<BBSTopicDto>
     */ 
    public MyFavoritesDelAdapter(Context context, final List<BBSTopicDto> topics)
    {
        super(context, topics);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        MyFavDelViewHolder holder;
        // 重复使用已有的滚动区域
        if (view != null)
        {
            if (view instanceof TextView)
            {
                return view;
            }
            holder = (MyFavDelViewHolder)view.getTag();
        }
        else
        {
            view = LayoutInflater.from(context).inflate(R.layout.item_myfav_del, null);
            holder = new MyFavDelViewHolder(this);
            holder.title = (TextView)view.findViewById(R.id.topic_subject);
            holder.container = (LinearLayout)view.findViewById(R.id.ll_myfav_del);
            holder.selectedIcon = (ImageView)view.findViewById(R.id.isSelected);
            view.setTag(holder);
        }

        final BBSTopicDto topic = topics.get(position);
        if (topic.isExpand())
        {
            holder.title.setText(topic.getTopicTitle());
            holder.selectedIcon.setImageResource(R.drawable.bbs_post_delred);
            // The Boolean tag mirrors the selection shown by the red or gray icon.
            holder.selectedIcon.setTag(true);
        }
        else
        {
            holder.title.setText(topic.getTopicTitle());
            holder.selectedIcon.setImageResource(R.drawable.bbs_post_delgary);
            holder.selectedIcon.setTag(false);
        }
        // The title is HTML-escaped before icon markup is appended, so characters in the title are
        // not read as tags.
        StringBuffer buf = new StringBuffer(HtmlUtils.escapeChars(topic.getTopicTitle()));
        if (topic.isAttach())
        {
            // The img src is the drawable's resource id in decimal, which DelImageGetter parses
            // back with Integer.parseInt.
            buf.append("<img src=\"" + R.drawable.bbs_topic_attach_icon + "\"/>");
        }
        
        // This replaces the plain title set in either branch above with the escaped title plus any
        // attachment icon.
        holder.title.setText(Html.fromHtml(
                buf.toString(),
                new DelImageGetter(this),
                null));
        return view;
    }    
}
