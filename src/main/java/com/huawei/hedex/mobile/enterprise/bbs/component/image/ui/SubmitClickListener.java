/*
 * Handles the confirm button: copies every path in BitmapUtil.pathCache into a list and, if
 * BitmapUtil is still enabled, disables it and has the grid fragment return that list and finish
 * the activity.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Submit clicklistener class.
 */
class SubmitClickListener implements OnClickListener {
    
    final ImageGridFragment gridFragment;
    
    SubmitClickListener(ImageGridFragment gridFraglment) {
        this.gridFragment = gridFraglment;
    }

    @Override
    public void onClick(View v) {

        ArrayList<String> resultList = new ArrayList<String>();

        Collection<String> values = BitmapUtil.pathCache.values();
        Iterator<String> it = values.iterator();
        if (null != it) {
            for (; it.hasNext();) {
                resultList.add(it.next());
            }

            // Disabling before returning makes a second quick tap do nothing, so the result goes
            // back once per ImageChooseActivity start, which re-enables the flag.
            if (BitmapUtil.isEnabled()) {
                BitmapUtil.setEnabled(false);
                gridFragment.returnResult(resultList);
            }
        }
    }

}
