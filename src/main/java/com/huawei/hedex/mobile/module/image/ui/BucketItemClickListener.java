/*
 * Handles a tap on a bucket row by giving that bucket's images and name to the shared grid
 * fragment, then putting the grid into the content frame in place of the bucket list.
 */
package com.huawei.hedex.mobile.module.image.ui;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.hedex.mobile.module.R;

class BucketItemClickListener implements AdapterView.OnItemClickListener{
	
	final PictureBucketFragment bucketFragment;

	BucketItemClickListener(PictureBucketFragment thisFragment){
		bucketFragment = thisFragment;
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The setters run before the replace so that the grid's onCreateView, which builds its
    	// adapter from these fields, sees the tapped bucket.
    	bucketFragment.gridFragment.setImages(bucketFragment.buckets.get(position).images);
    	bucketFragment.gridFragment.setBucketName(bucketFragment.buckets.get(position).name);
        
        bucketFragment.getFragmentManager().beginTransaction()
        	.replace(R.id.contentframe, bucketFragment.gridFragment,"ImageGridFragment").commit();
        
    }
    
}
