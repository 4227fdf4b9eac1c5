package com.huawei.hedex.mobile.module.image.view;

/**
 * 
 * Function: interface for ZoomImageView to notify the ViewImageActivity.
 *         
 * 
 */
public interface ImageNavigator
{
    /**
     * Called on a leftward swipe.
     */
    void showNext();
    
    /**
     * Called on a rightward swipe.
     */
    void showPrevious();
}
