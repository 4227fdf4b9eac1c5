/*
 * Bucket list screen. Each time its view is built, it asks the shared data manager for the image
 * buckets and lists them, and a tap on a row hands that bucket to the grid fragment. Its title bar
 * can close the activity or return an empty OK result. The scanner and the grid fragment must be
 * set before the view is created, since onCreateView and the click listener use them.
 */
package com.huawei.hedex.mobile.module.image.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.module.R;
import com.huawei.hedex.mobile.module.image.adapter.BucketAdapter;
import com.huawei.hedex.mobile.module.image.model.ImageBucket;
import com.huawei.hedex.mobile.module.image.utils.BitmapCache;
import com.huawei.hedex.mobile.module.image.utils.ImageDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 列出所有文件夹的界面 
  */
public class PictureBucketFragment extends Fragment {

    /**
     * Package-visible so that the item click listener can index it by the tapped position.
     */
    List<ImageBucket> buckets;

    Context context;
    private ListView listView;
    private ImageDataManager scanner;
    ImageGridFragment gridFragment;
    private BucketAdapter adapter;
    
    OnTitleBarActionListener titleBarListener = new BucketTitleBarListener(this);
    

    private void loadBuckets() {
        // Reloaded on every view creation, including when the grid's back button swaps this
        // fragment in again.
        buckets = scanner.getImageList();
        
        
        // The arrow drawable is decoded again and stored in BitmapCache on every view creation.
        BitmapCache.setLastBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bbs_arrow_right));

    }

    private void setupViews(View v) {
    	
		listView = (ListView) v.findViewById(R.id.image_bucket_listView);
		// A zero divider height removes the gaps between rows.
		listView.setDividerHeight(0);
		// The adapter gets the buckets list that was just loaded, whose order the click listener
		// relies on.
		adapter = new BucketAdapter(context, buckets);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BucketItemClickListener(this));

		CommonTitleBar titleBar = (CommonTitleBar)v.findViewById(R.id.titleBar);
		titleBar.setOnBtnClickListener(titleBarListener);
		
    }
    	
    /**
     * Gives the same result shape as the grid fragment: the list under COMPONENT_CHOOSE_IMG_RESULT
     * with RESULT_OK, after which the activity finishes.
     */
    void returnResult(ArrayList<String> alist) {
    	Intent it = new Intent();
        it.putExtra("COMPONENT_CHOOSE_IMG_RESULT",alist);
        ((Activity) context).setResult(Activity.RESULT_OK, it);
        ((Activity) context).finish();
	}

    public void setGridFragment(ImageGridFragment gridFragment) {
    	this.gridFragment = gridFragment;
	}
    

    public void setScanner(ImageDataManager scanner) {
		this.scanner = scanner;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is the host activity, which the title bar listener and returnResult cast to
		// Activity.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.component_image_bucket,null);
		// Buckets must be loaded before setupViews, because it passes them to the adapter.
		loadBuckets();
		setupViews(rootView);
		return rootView;
	}
    


}
