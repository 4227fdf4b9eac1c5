/*
 * Feeds ImageViewPager's prebuilt zoom views to a ViewPager. The page count is the url count, and
 * each position shows the view at the same index in zoomImageViews, so both lists must stay the
 * same length.
 */
package com.huawei.hedexmobile.image.show.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ImagePagerAdapter extends PagerAdapter 
{
	final ImageViewPager imageViewPager;
	ImagePagerAdapter(ImageViewPager zoomimagegallery)
	{
		super();
		imageViewPager = zoomimagegallery;
	}

	/**
	 * Detaches the page but keeps it in the list, so returning to that position reuses the same
	 * view.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(imageViewPager.zoomImageViews.get(position));
	}

	@Override
	public int getCount() {
		return imageViewPager.urlList.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(imageViewPager.zoomImageViews.get(position));
		return imageViewPager.zoomImageViews.get(position);
	}

	/**
	 * instantiateItem returns the page view itself as its key, so an identity comparison is enough
	 * here.
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
