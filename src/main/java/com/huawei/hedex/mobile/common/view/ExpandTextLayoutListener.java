/*
 * Recomputes the text width of an ExpandTextView whenever its laid-out width changes, and re-wraps
 * any text already given.
 */
package com.huawei.hedex.mobile.common.view;

import android.view.View;

class ExpandTextLayoutListener implements View.OnLayoutChangeListener {
	
	final ExpandTextView expandTextView;
	
	ExpandTextLayoutListener(ExpandTextView expandTextView) {
		this.expandTextView = expandTextView;
	}
	
	@Override
    public void onLayoutChange(View title, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) 
    {
        int width = right - left;
        if (width > 0 && width != expandTextView.availableWidth)
        {
        	// The stored width excludes horizontal padding. setExpandText is rerun because it
        	// returns early while the width is still 0.
        	expandTextView.availableWidth = width - expandTextView.getPaddingLeft() - expandTextView.getPaddingRight();
            
            if(expandTextView.fullText != null)
            {
            	expandTextView.setExpandText(expandTextView.fullText, expandTextView.highlightText);
            }
        }
    }
}
