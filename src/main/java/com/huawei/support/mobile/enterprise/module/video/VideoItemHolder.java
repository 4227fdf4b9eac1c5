/*
 * Caches a grid cell's icon and title views; VideoAdapter stores it as the cell's tag.
 */
package com.huawei.support.mobile.enterprise.module.video;

import android.widget.ImageView;

import com.huawei.hedex.mobile.common.view.CommonTextView;

class VideoItemHolder {
    ImageView icon;
    CommonTextView title;
    final VideoAdapter adapter;

    VideoItemHolder(VideoAdapter adapter) {
        this.adapter = adapter;
    }
}
