/*
 * Opens the photo grid for a tapped album. It hands the bucket's images and name to the shared
 * grid fragment, then swaps that fragment into the "contentframe" container. If the bucket's image
 * list is null or empty, the grid falls back to loading the first bucket itself.
 */
package com.huawei.hedexmobile.image.choose.ui;

import android.view.View;
import android.widget.AdapterView;

class BucketClickListener  implements AdapterView.OnItemClickListener{
    final PictureBucketFragment fragment;
    BucketClickListener(PictureBucketFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //选中了图库，设置图片列表和相册名
        fragment.gridFragment.setItems(
                fragment.buckets.get(position).images);
        fragment.gridFragment.setBucketName(fragment.buckets.get(position).name);
        int containerId=fragment.getResources().getIdentifier("contentframe", "id", fragment.context.getPackageName());

        fragment.getFragmentManager().beginTransaction()
        .replace(containerId
                ,fragment.gridFragment, "ImageGridFragment")
              .commit();          
    }

}
