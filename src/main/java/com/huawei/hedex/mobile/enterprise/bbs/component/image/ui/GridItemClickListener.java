package com.huawei.hedex.mobile.enterprise.bbs.component.image.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Grid view item clicklistener class.
 */
class GridItemClickListener implements OnItemClickListener {
    
    final ImageGridFragment gridFragment;
    
    GridItemClickListener(ImageGridFragment gridFraglment) {
        this.gridFragment = gridFraglment;
    }

    /**
     * Choose this picture.
     * 
     * @param parent
     *            parent
     * @param view
     *            view
     * @param position
     *            position
     * @param id
     *            id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {

        // Only redraws the grid here; selection itself is handled in the adapter.
        gridFragment.adapter.notifyDataSetChanged();
    }

}
