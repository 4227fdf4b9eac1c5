/*
 * Holds the title, container and selection icon of one MyFavoritesDelAdapter row, and is kept in
 * the row's tag for reuse.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyFavDelViewHolder 
{
	final MyFavoritesDelAdapter adapter;
	
    TextView title = null;
    
    LinearLayout container = null;
    
    ImageView selectedIcon = null;
    
    MyFavDelViewHolder(MyFavoritesDelAdapter adapter) {
    	this.adapter = adapter;
    }
}
