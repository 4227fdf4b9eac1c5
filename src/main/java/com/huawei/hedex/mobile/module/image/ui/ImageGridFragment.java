/*
 * Grid screen for one bucket's images. The activity and the bucket fragment inject the limit, the
 * data manager, the bucket fragment and the image list through setters before the grid is shown.
 * onCreate reads the earlier-selection count from the arguments, and onCreateView builds the grid
 * adapter from all of these. The adapter reports back through the message handler, a tap only
 * redraws, and the title bar either returns an empty OK result or swaps back to the bucket list.
 */
package com.huawei.hedex.mobile.module.image.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.module.R;
import com.huawei.hedex.mobile.module.image.adapter.ImageGridAdapter;
import com.huawei.hedex.mobile.module.image.model.ImageItem;
import com.huawei.hedex.mobile.module.image.utils.ImageDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of the chosen bucket in a grid.
 */
public class ImageGridFragment extends Fragment {

    /**
     * The most pictures that may be chosen. It is 9 until setMaxCount replaces it, and both the
     * adapter and the limit toast read it.
     */
    int maxCount = 9;
    private GridView gridView;

    ImageGridAdapter adapter;

    Context context;
    
 
    private Button limitButton;

    private String bucketName;
    private int pictureNumber;
    private List<ImageItem> images;
    private ImageDataManager scanner;

    PictureBucketFragment bucketFragment;
    
    /**
     * Made together with the fragment and passed into the adapter, which sends its limit, size and
     * refresh codes through it.
     */
    private Handler handler = new GridMessageHandler(this);
    
    OnTitleBarActionListener titleBarListener = new GridTitleBarListener(this);

    private void showGridView(View view) {
    	
    	view.findViewById(R.id.grid_img_none_data).setVisibility(View.GONE);
    	view.findViewById(R.id.image_gridView).setVisibility(View.VISIBLE);
    }

    /**
     * Puts the list under COMPONENT_CHOOSE_IMG_RESULT and finishes the activity with RESULT_OK.
     * context must already have been set by onCreate.
     */
    void returnResult(ArrayList<String> alist) {
    	Intent it = new Intent();
        it.putExtra("COMPONENT_CHOOSE_IMG_RESULT", alist);
        ((Activity) context).setResult(Activity.RESULT_OK, it);
        ((Activity) context).finish();
    }

    private void setupViews(View v) {

    	CommonTitleBar titleBar = (CommonTitleBar)v.findViewById(R.id.titleBar);
    	titleBar.setOnBtnClickListener(titleBarListener);

		gridView = (GridView) v.findViewById(R.id.image_gridView);
		
		// A transparent selector hides the default highlight on tapped cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// The adapter is rebuilt on every view creation from the current images, handler, limit,
		// root view and earlier count, so setImages must be called before the view is made.
		adapter = new ImageGridAdapter(context,
				images, handler, maxCount, v, pictureNumber);
		
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new GridItemClickListener(this));
		
		limitButton = (Button) v.findViewById(R.id.limited_choose_img_num);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setBucketFragment(PictureBucketFragment pictureBucketFragment) {
    	this.bucketFragment = pictureBucketFragment;
    }

    public void setScanner(ImageDataManager scanner) {
        this.scanner = scanner;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must not be null here, which the activity ensures by setting a Bundle
		// before adding the fragment. A missing key reads as 0.
		pictureNumber = this.getArguments().getInt("pictureNumber");
		context = this.getActivity();
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Because the view is inflated with a null parent, the root's XML layout parameters are
		// not resolved against the container.
		View rootView = inflater.inflate(R.layout.component_image_grid, null);
		// The empty-data view is hidden and the grid made visible before the grid is wired up.
		showGridView(rootView);
		setupViews(rootView);
		return rootView;
	}
    

}
