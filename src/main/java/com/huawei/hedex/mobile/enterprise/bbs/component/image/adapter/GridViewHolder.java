/*
 * Keeps a grid cell's image and selection icon views as the cell's tag for reuse.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.adapter;

import android.widget.ImageView;

class GridViewHolder {

    final GridAdapter owner;
    ImageView image;
    ImageView selectedIcon;

    GridViewHolder(GridAdapter owner) {
        this.owner = owner;
    }
}
