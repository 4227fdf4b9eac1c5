/*
 * Receives the range that TextUtils.ellipsize would cut and writes the result back into the
 * ExpandTextView's displayText and truncated fields.
 */
package com.huawei.hedex.mobile.common.view;

import android.text.TextUtils;

class EllipsizeResultCallback implements TextUtils.EllipsizeCallback {

	final ExpandTextView expandTextView;
	
	final String text;
	
	EllipsizeResultCallback(ExpandTextView expandTextView, String text) {
		this.expandTextView = expandTextView;
		this.text = text;
	}
	
	@Override
	public void ellipsized(int start, int end) 
	{
		if (end <= start)
		{
			expandTextView.setText(text);
			expandTextView.displayText = text;
		}
		else
		{
			// The text is cut one character before the removed range. For example, start 10 keeps
			// characters 0..8, and truncated tells setExpandText to append "...".
			StringBuilder displayTextBuilder = new StringBuilder(text.substring(0, start - 1));			
			expandTextView.truncated = true;
			expandTextView.displayText = displayTextBuilder.toString();
		}		
	}

}
