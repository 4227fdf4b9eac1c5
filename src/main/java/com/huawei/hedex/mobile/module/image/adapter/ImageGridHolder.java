/*
 * Caches a grid cell's thumbnail and check-mark views in the cell's tag for reuse.
 */
package com.huawei.hedex.mobile.module.image.adapter;

import android.widget.ImageView;

class ImageGridHolder {
    final ImageGridAdapter adapter;

    ImageView thumbnail;
    ImageView checkMark;

    ImageGridHolder(final ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
