/*
 * Holds one bucket row's image, name and count views, so a recycled row skips findViewById.
 */
package com.huawei.hedexmobile.image.choose.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {
    final BucketAdapter adapter;
    ImageView image;
    TextView name;
    TextView count;
    BucketViewHolder(BucketAdapter adapter){
        this.adapter=adapter;
    }
    
}
