/*
 * Fills a row's title, adding an attachment icon when the topic has attachments, and makes the
 * whole row open the topic detail screen.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.content.Context;
import com.huawei.hedex.mobile.common.utility.HtmlUtils;
import android.text.Html;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;

public class TopicViewBinder {

    /**
     * 绑定帖子标题（附件图标）和点击事件
     */
    public void bind(final TopicItemHolder holder, final BBSTopicDto topicDto, View view,
            final Context context, final String clickFrom) {
        StringBuffer subjectStr = new StringBuffer( HtmlUtils.toHtml(topicDto.getTopicTitle()));
        if (topicDto.isAttach()) {
            // The icon is referenced by its resource id written in decimal as the img src;
            // ResourceImageGetter parses that number back into a drawable.
            subjectStr.append("<img src=\"" + R.drawable.bbs_topic_attach_icon + "\"/>");
        }
        holder.subjectView.setText(Html.fromHtml(subjectStr.toString(), new ResourceImageGetter(
                this, context), null));
        view.setOnClickListener(new TopicClickListener(this, topicDto, clickFrom, context));
    }
}
