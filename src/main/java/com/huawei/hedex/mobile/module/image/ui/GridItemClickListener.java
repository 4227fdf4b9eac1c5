/*
 * A tap on a grid cell only asks the grid fragment's adapter to redraw, and this method changes no
 * selection state.
 */
package com.huawei.hedex.mobile.module.image.ui;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	
	final ImageGridFragment gridFragment;

	GridItemClickListener(ImageGridFragment thisFragment){
		gridFragment = thisFragment;
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        gridFragment.adapter.notifyDataSetChanged();
    }
}
