/*
 * Keeps a grid cell's image and selection-mark views for reuse when the cell is recycled.
 */
package com.huawei.hedexmobile.image.choose.adapter;

import android.widget.ImageView;

class ImageViewHolder {
    final ImageGridAdapter adapter;
    ImageViewHolder(ImageGridAdapter adapter){
        this.adapter=adapter;
    }
    ImageView image;
    ImageView selectedMark;
}
