/*
 * Shows forum topics as rows whose title is HTML, with icon images appended for the dist, top,
 * attachment, hot and ask flags. Chinese or English icons are chosen from the stored language.
 * getView sizes those icons to the title's line height through an AdapterImageGetter, colors the
 * title by top level, and attaches a TopicsListClickListener holding the topic. setTopics swaps
 * the list and notifies, and each row's views live in a TopicsViewHolder kept in the row's tag.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.HtmlUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.common.view.CommonTextView;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.cache.BBSCache;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TopicsAdapter extends BaseAdapter
{
    /** TAG */
    private static final String TAG = TopicsAdapter.class.getSimpleName();
    
    Context context;
    
    /**
     * Starts as an empty list; once setTopics is called it holds the caller's list by reference.
     */
    private List<BBSTopicDto> topics;
    
    public TopicsAdapter(Context context)
    {
        super();
        this.context = context;
        // The list is created before the constructor's closing getView call. That call gets a
        // TextView and so returns it without reading any topic.
        topics = new ArrayList<BBSTopicDto>();
        
        // 预先生成一条view
        this.getView(0, new TextView(context), null);
    }
    
    /**
     * getTopics
     * 
     * @return topics
     */
    public List<BBSTopicDto> getTopics()
    {
        return this.topics;
    }
    
    /**
     * setTopics
     * 
     * @param topics
     */
    public void setTopics(List<BBSTopicDto> topics)
    {
        
        // A null argument keeps the current list, but observers are still notified.
        if (null != topics)
        {
            this.topics = topics;
        }
        notifyDataSetChanged();
        
    }
    
    /**
     * 根据资源ID字符串返回drawable
     * 
     * @param fileName
     *            资源ID
     * @param lineHeight
     *            行高
     * @return res
     */
    final Drawable getResourceDrawable(String fileName, int lineHeight)
    {
        int res = 0;
        Drawable drawable = null;
        try
        {
            // Parses the decimal resource id that buildTitleHtml writes into img src. A
            // non-numeric string is logged and null is returned.
            res = Integer.parseInt(fileName);
            drawable = context.getResources().getDrawable(res);
            if (drawable != null)
            {
                // The box is 3px wider and 7px taller than the line, so a 30px line gives a 33x37
                // icon.
                drawable.setBounds(0, 0, lineHeight + 3, lineHeight + 7);
            }
        }
        catch (NumberFormatException e)
        {
            Logger.logThrowable(TAG, e);
        }
        return drawable;
    }
    
    @Override
    public int getCount()
    {
        return topics.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return topics.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        TopicsViewHolder holder;
        // 重复使用已有的滚动区域
        if (view != null)
        {
            // The tag is read before the TextView check, so a passed-in TextView is returned
            // unbound whatever its tag holds.
            holder = (TopicsViewHolder)view.getTag();
            if (view instanceof TextView)
            {
                return view;
            }
        }
        // 为每个Item创建一个滚动区域
        else
        {
            holder = new TopicsViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.item_bbs_topic, null);
            // 保存控件信息到ViewHolder中
            holder.titleView = (TextView)view.findViewById(R.id.topic_name);
            holder.dateView = (TextView)view.findViewById(R.id.topic_reply);
            holder.countView = (TextView)view.findViewById(R.id.topic_view);
            holder.attachView = (CommonTextView)view.findViewById(R.id.topic_creater);
            holder.contentView = (TextView)view.findViewById(R.id.topic_date);
            view.setTag(holder);
        }
        
        final BBSTopicDto topic = topics.get(position);
        // 取得每个Item的Bean
        if (topic != null)
        {
            String titleHtml = buildTitleHtml(topic);
            
            // 每一条Item上的控件
            TextView titleView = holder.titleView;
            Paint textPaint = titleView.getPaint();
            // Paint ascent is negative above the baseline, so its absolute value plus descent
            // gives the full line height, e.g. ascent -24 and descent 6 give 30.
            float ascent = Math.abs(textPaint.ascent());
            // 行高，取决于坐标测量原点的偏移位置
            float lineHeight = ascent + textPaint.descent();
            Logger.debug(TAG, "[getView] lineHeight : " + lineHeight);
            AdapterImageGetter imgGetter = new AdapterImageGetter(this, lineHeight);
            
            titleView.setText(Html.fromHtml(titleHtml, imgGetter, null));
            // 垂直居中
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            
            // 作者
            String name = topic.getAuthorName();
            if (TextUtils.isEmpty(name))
            {
                name = "";
            }
            // Skips setText when the shown text already equals the name; a null or empty author
            // becomes "".
            if (!name.equals(holder.attachView.getText()))
            {
                holder.attachView.setText(name);
            }
            // 最后更新时间
            String date = StringUtils.formatDate(topic.getLastUpdateTime());
            // The last update time goes into the topic_date view, topic_reply is hidden, and
            // topic_view shows replies/views, e.g. 4 replies and 120 views give "4/120".
            holder.contentView.setText(date);
            // 隐藏topic_reply控件
            holder.dateView.setVisibility(View.GONE);
            // 显示回复数/浏览数
            holder.countView.setText(topic.getReplyCount() + "/" + topic.getViewCount());
            // 将整个主题对象保存在titleView对象的tag中
            holder.titleView.setTag(topic);
            // 根据置顶等级设置标题颜色
            if (2 == topic.getIsTop())
            {
                // Level 2 titles are opaque red; level 1 uses bbs_post_title and any other value
                // uses myhomepage_info.
                holder.titleView.setTextColor(0xFFFF0000);
            }
            else if (1 == topic.getIsTop())
            {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.bbs_post_title));
            }
            else
            {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.myhomepage_info));
            }
            
            // A fresh listener per bind ties the click to the topic now shown in this row.
            view.setOnClickListener(new TopicsListClickListener(this, topic));
            
        }
        return view;
    }
    
    /**
     * <BR>
     * Builds the title html with the topic's icons.
     * 
     * @param topic
     *            the topic
     * @return html string
     */
    private String buildTitleHtml(final BBSTopicDto topic)
    {
        // 在标题之后逐一加上符合条件的图标
        StringBuffer buf = new StringBuffer(HtmlUtils.escapeChars(topic.getTopicTitle()));
        
        // 对多语言处理
        boolean zhCH = false;
        // Chinese icons are used when the stored language string contains "zh", so "zh_CN" selects
        // them and "en" does not; an empty value keeps English.
        String locale = BBSCache.getLanguage(context);
        if (!TextUtils.isEmpty(locale))
        {
            if (locale.contains(Locale.CHINESE.getLanguage()))
            {
                zhCH = true;
            }
        }
        
        // Icons follow the title in a fixed order: dist, good, attachment, hot, ask. Each src is a
        // decimal resource id that getResourceDrawable parses.
        if (topic.isDist())
        {
            buf.append("<img src=\"" + (zhCH ? R.drawable.bbs_topic_dist_icon_zh : R.drawable.bbs_topic_dist_icon_en) + "\"/>");
        }
        
        // Top levels 1 and 2 both get the good icon; only the title color tells them apart.
        if (1 == topic.getIsTop() || 2 == topic.getIsTop())
        {
            buf.append("<img src=\"" + (zhCH ? R.drawable.bbs_topic_good_icon_zh : R.drawable.bbs_topic_good_icon_en) + "\"/>");
        }
        
        if (topic.isAttach())
        {
            // 附件图标
            buf.append("<img src=\"" + R.drawable.bbs_topic_attach_icon + "\"/>");
        }
        
        if (topic.isHot())
        {
            buf.append("<img src=\"" + R.drawable.bbs_topic_hot_icon + "\"/>");
        }
        
        if (topic.isAsk())
        {
            buf.append("<img src=\"" + (zhCH ? R.drawable.bbs_ask_zh : R.drawable.bbs_ask_en) + "\"/>");
        }
        
        return buf.toString();
    }
}
