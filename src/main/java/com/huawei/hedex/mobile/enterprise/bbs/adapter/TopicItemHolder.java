/*
 * Caches a topic row's child views so recycled rows skip findViewById; MyTopicAdapter fills four
 * of them and leaves iconView and extraView null.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TopicItemHolder {

    public TextView subjectView = null;
    public TextView createTimeView = null;
    public TextView replyCountView = null;
    public TextView viewCountView = null;
    public ImageView iconView = null;
    public TextView extraView = null;
}
