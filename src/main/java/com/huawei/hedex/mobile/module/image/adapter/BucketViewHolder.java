/*
 * Caches a bucket row's image, name and count views in the row's tag, so recycled rows skip
 * lookups.
 */
package com.huawei.hedex.mobile.module.image.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {
    ImageView imageView;
    TextView nameView;
    TextView countView;

    final BucketAdapter adapter;

    BucketViewHolder(final BucketAdapter adapter) {
        this.adapter = adapter;
    }
}
