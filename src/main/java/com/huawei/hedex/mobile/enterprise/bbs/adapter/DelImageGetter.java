/*
 * Turns the decimal resource id in an img src, as MyFavoritesDelAdapter writes it, into a drawable
 * from the adapter's context.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class DelImageGetter implements Html.ImageGetter {
	final MyFavoritesDelAdapter adapter;
	
	DelImageGetter(MyFavoritesDelAdapter adapter) {
		this.adapter = adapter;
	}

	@Override  
	public Drawable getDrawable(String source)  
	{  
	    int resID = Integer.parseInt(source);  
	    Drawable ret = adapter.context.getResources().getDrawable(resID);  
	    if (ret != null) {
	    	// Keeps the intrinsic size but shifts the box 5px right and 5px up, so a 20x20 icon
	    	// gets bounds (5, -5, 25, 15).
	    	ret.setBounds(5, -5, ret.getIntrinsicWidth()+5, ret.getIntrinsicHeight()-5);   
	    }
	    return ret;
	} 
}
