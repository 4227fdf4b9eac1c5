/*
 * Keeps an attachment cell's image view as the cell's tag for reuse.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.attachbox;

import android.widget.ImageView;

public class AttachViewHolder {

    final AttachAdapter owner;
    ImageView image;

    protected AttachViewHolder(AttachAdapter owner) {
        this.owner = owner;
    }
}
