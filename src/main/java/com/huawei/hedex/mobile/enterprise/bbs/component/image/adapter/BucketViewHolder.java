/*
 * Keeps a bucket row's thumbnail, name and count views as the row's tag for reuse.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {

    final BucketAdapter owner;
    ImageView thumbnail;
    TextView count;
    TextView name;

    BucketViewHolder(BucketAdapter owner) {
        this.owner = owner;
    }
}
