/*
 * Shows a swipeable pager of zoomable images. onCreate sets the layout, then initViews, then
 * loadImages, because loadImages needs the inflater, index label and pager that initViews sets up.
 * loadImages builds one MyZoomImageView per path, taken either from the intent extras or from the
 * "image" folder under the storage root. The views list, indexed in the same order as urlList, is
 * what onPageSelected uses to reset the page being left, load the new page and update the
 * "n/total" label.
 */
package com.huawei.hedex.mobile.common.viewimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.R;
import com.huawei.hedex.mobile.common.utility.BitmapUtils;
import com.huawei.hedex.mobile.common.utility.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends Activity implements OnPageChangeListener
{
    private ViewPager viewPager;

    private LayoutInflater inflater;

    private ImagePagerAdapter adapter;

    private TextView indexText;

    List<MyZoomImageView> views = new ArrayList<>();

    /**
     * Starting page; Bundle.getInt gives 0 when the "imageIndex" extra is absent, and the folder
     * branch keeps 0.
     */
    private int imageIndex = 0;

    /**
     * Page currently shown, so onPageSelected knows which view to reset when the user swipes away.
     */
    private int currentIndex = 0;

    List<String> urlList;

    private List<String> httpUrlList;

    private void loadImages() {
        Intent intent = this.getIntent();
        if (intent != null) {
            //If the intent does not contain url list, load all image from the default folder
            if (intent.hasExtra("urlList")) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    // Without extras nothing is built and no adapter is set.
                    return;
                }
	            urlList = bundle.getStringArrayList("urlList");
	            httpUrlList = bundle.getStringArrayList("httpUrlList");
	            imageIndex = bundle.getInt("imageIndex");
            }
            else {
	            urlList = new ArrayList<>();
            	File dir = StorageUtils.getDirectory(StorageUtils.getRootPath() + "/image");
            	if (dir != null && dir.listFiles() != null) {
		            for (File f : dir.listFiles()) {
                        if (f != null)
		                urlList.add(f.getAbsolutePath());
		            }
	            }
            }

            if (urlList != null) {
	            int index = 0;
                for (String url : urlList) {
	                MyZoomImageView view = (MyZoomImageView) inflater.inflate(R.layout.hedexmoible_image_zoom_image_item, null);
	                view.setUrl(url);
	                //Use the local image if available, otherwise keep the http url for later loading
	                Bitmap b = BitmapUtils.loadBitmap(this, url);
	                if (b != null) {
		                view.setmBitmap(b);
	                }
	                else {
		                // Fallback URLs are matched by position, so httpUrlList must line up with
		                // urlList; if it is shorter, the view gets null and later shows the fail
		                // image.
		                view.setFallbackUrl(true, (httpUrlList != null && httpUrlList.size() > index)? httpUrlList.get(index): null);
	                }
	                // Only the starting page loads now; every other page loads when it is
	                // selected.
	                if (imageIndex == index) {
		                view.loadImage();
	                }
	                views.add(view);
	                index ++;
                }
	            // The addition runs before the string concatenation, so index 2 of 5 images shows
	            // "3/5".
	            indexText.setText(imageIndex + 1 + "/" + urlList.size());
            }

            // The adapter is created only once, so later calls just refresh it.
            if (adapter == null) {
                adapter = new ImagePagerAdapter(this);
                viewPager.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(imageIndex);
        }
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        indexText = (TextView) findViewById(R.id.index);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hedexmoible_image_activity_image_view);
        // Must come before loadImages, which inflates views and fills indexText and viewPager.
        initViews();
        loadImages();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        indexText.setText((arg0 + 1) + "/" + urlList.size());
        // Resets the view being left, so its zoom and offsets do not carry over.
        MyZoomImageView prevView = views.get(currentIndex);
        prevView.reset();
        currentIndex = arg0;
        MyZoomImageView view = views.get(currentIndex);
        view.loadImage();
    }
}
