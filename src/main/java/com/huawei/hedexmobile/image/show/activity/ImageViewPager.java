/*
 * Shows a swipeable gallery of zoomable images. onCreate inflates the layout by name, initViews
 * finds the pager and the page counter, and loadImages builds one MyZoomImageView per path. The
 * paths come from the intent's urlList extras, together with an optional index-aligned httpUrlList
 * and the start imageIndex; without those extras they come from the files in the image folder on
 * external storage. currentIndex marks the single page whose loading is active, and both page
 * changes and finish cancel it.
 */
package com.huawei.hedexmobile.image.show.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.huawei.hedexmobile.image.choose.utils.BitmapUtils;
import com.huawei.hedexmobile.image.choose.utils.FileUtils;
import com.huawei.hedexmobile.image.show.core.MyZoomImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends Activity implements ViewPager.OnPageChangeListener{
	private ViewPager viewPager;
	private ImagePagerAdapter adapter;
	private LayoutInflater inflater;
	private TextView pageIndexTv;
	/**
	 * Package-private because ImagePagerAdapter reads its size as the page count.
	 */
	List<String> urlList;
	private List<String> httpUrlList;
	/**
	 * Holds one view per urlList entry, in the same order.
	 */
	List<MyZoomImageView> zoomImageViews = new ArrayList<MyZoomImageView>();
	private int imageIndex = 0;
	/**
	 * Index of the page whose load is running; onPageSelected and finish cancel loading on that
	 * page.
	 */
	private int currentIndex = 0;
	private void initViews() {
		int zoomImageGalleryId = this.getResources().getIdentifier("index", "id",
				this.getPackageName());
		int viewPagerId = this.getResources().getIdentifier("viewpager", "id",
				this.getPackageName());
		inflater = LayoutInflater.from(this);
		pageIndexTv= (TextView) findViewById(zoomImageGalleryId);
		viewPager = (ViewPager) findViewById(viewPagerId);
		viewPager.setOnPageChangeListener(this);
	}
	private void loadImages() {
		Intent intent = getIntent();
		if(intent!=null){
			// In the extras path, urlList holds local paths, httpUrlList the matching remote urls,
			// and imageIndex the start page (0 when absent).
			if(intent.hasExtra("urlList")){
				Bundle bundle = intent.getExtras();
				if(bundle == null){
					return;
				}
				urlList = bundle.getStringArrayList("urlList");
				httpUrlList = bundle.getStringArrayList("httpUrlList");
				imageIndex = bundle.getInt("imageIndex");
			}else {
				urlList = new ArrayList<String>();
				File dir  = FileUtils.ensureDir(FileUtils.getExternalStoragePath() +
                        "/image");
                // listFiles returns null when the directory can't be listed, and it gives no
                // guaranteed order, so the page order follows whatever it returns.
                if (dir != null && null != dir.listFiles())
                {
                    File[] files = dir.listFiles();
                    for (File file : files)
                    {
                        if (null != file)
                        {
                            urlList.add(file.getAbsolutePath());
                        }
                    }
                }
				
			
			}
			if(null != urlList){
				int childImageid = this.getResources().getIdentifier("hedexmoible_image_zoom_image_item", "layout",
						this.getPackageName());
				int i = 0;
				for (String url : urlList) {
					MyZoomImageView imageView = (MyZoomImageView) inflater
							.inflate(childImageid, null);
					HttpImageLoader imageLoader = new HttpImageLoader();
					imageView.setImageRequstInf(imageLoader);
					imageView.setUrl(url);
					// The bitmap is decoded from the local path; when it isn't valid, the view
					// starts without a bitmap.
					Bitmap bitmap = BitmapUtils.decodeScaledBitmap(this, url);
					// httpUrlList may be shorter than urlList; pages past its end get no http url.
					if(null != httpUrlList && httpUrlList.size()>i){
						imageView.setHttpUrl(httpUrlList.get(i));
					}
					if (BitmapUtils.isBitmapValid(bitmap)) {
		                 imageView.setmBitmap(bitmap);
		            }
					if(imageIndex == i){
						imageView.startLoading();
					}
					
					zoomImageViews.add(imageView);
					i++;
				}
				// Example: imageIndex 2 with 10 paths shows "3/10", because the int sum is
				// evaluated before the string join.
				pageIndexTv.setText(imageIndex+1+"/"+urlList.size());
			}
			if (adapter == null) {
				adapter = new ImagePagerAdapter(this);
				viewPager.setAdapter(adapter);
			}  
			adapter.notifyDataSetChanged();
			viewPager.setCurrentItem(imageIndex);
			// The pager announces no selection for the page it already stands at (the first), so
			// that page's playback starts here; any other start page starts in onPageSelected.
			if (imageIndex == currentIndex && currentIndex < zoomImageViews.size()) {
				zoomImageViews.get(currentIndex).loadImage();
			}
		}
	}
	
	@Override
	public void finish()
	{
		super.finish();
		// The bounds check covers an empty gallery, where currentIndex 0 has no view.
		if (currentIndex < zoomImageViews.size()) {
			zoomImageViews.get(currentIndex).cancelLoad();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int res = this.getResources().getIdentifier(
				"hedexmoible_image_activity_image_view", "layout", this.getPackageName());
		this.setContentView(res);
		initViews();
		loadImages();
	
	}
	@Override
	public void onPageSelected (int position){
		pageIndexTv.setText(position+1+"/"+urlList.size());
		// The old page is reset and its load cancelled before the new page starts, so only one
		// page loads at a time.
		zoomImageViews.get(currentIndex).resetTransform();
		zoomImageViews.get(currentIndex).cancelLoad();
		currentIndex = position;
		zoomImageViews.get(currentIndex).resetTransform();
		zoomImageViews.get(currentIndex).startLoading();
		zoomImageViews.get(currentIndex).loadImage();
	}
	@Override
	public void onPageScrolled(int arg0, float arg1,int arg2){};
	@Override
	public void onPageScrollStateChanged(int arg0) {};
}
