/*
 * Redraws the grid on any cell click. Selection itself is handled by the ImageCheckListener
 * attached to each cell's image view.
 */
package com.huawei.hedexmobile.image.choose.ui;

import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener{
    final ImageGridFragment fragment;
    ImageItemClickListener(ImageGridFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        fragment.gridAdapter.notifyDataSetChanged();
    }

}
