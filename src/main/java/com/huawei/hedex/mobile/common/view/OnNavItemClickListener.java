package com.huawei.hedex.mobile.common.view;

import android.view.View;

/**
 * listener of nav bar item click
 * 
 */
public interface OnNavItemClickListener
{
	/**
	 * the nav bar item click action
	 * @param view the clicked view 
	 */
    void onItemClick(View view);
}
