/*
 * Click handler for the gallery list: the tapped row's position picks an ImageBucket from the
 * bucket fragment's list, that bucket's pictures and name are handed to the shared grid fragment,
 * and the grid then replaces the bucket list in the content frame.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.huawei.hedex.mobile.enterprise.bbs.R;

/**
 * Bucket list item click listener class.
 */
class BucketItemClickListener implements OnItemClickListener {
    
    final PictureBucketFragment bucketFragment;
    
    BucketItemClickListener(PictureBucketFragment fragment) {
        bucketFragment = fragment;
    }

    /**
     * Choose this bucket.
     * 
     * @param parent
     *            parent
     * @param view
     *            view
     * @param position
     *            position
     * @param id
     *            id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {

        // Position indexes bucketList directly, so the adapter must show that same list in the
        // same order. List and name are set before the transaction because the grid reads them
        // when its view is created.
        bucketFragment.gridFragment.setImageList(bucketFragment.bucketList.get(position).imageList);
        bucketFragment.gridFragment.setBucketName(bucketFragment.bucketList.get(position).bucketName);

        // Replace without a back-stack entry removes the bucket list from the frame; the grid's
        // left title-bar button swaps it back in the same way.
        bucketFragment.getFragmentManager().beginTransaction()
                .replace(R.id.contentframe, bucketFragment.gridFragment, "ImageGridFragment")
                .commit();
    }

}
