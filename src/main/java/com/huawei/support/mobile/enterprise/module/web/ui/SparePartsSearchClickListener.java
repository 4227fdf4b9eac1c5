/*
 * Click handler for the third tool item. It starts SparePartsSearchZHActivity using the fragment's
 * context.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.module.spareparts.ui.SparePartsSearchZHActivity;

class SparePartsSearchClickListener implements View.OnClickListener {
    
    SparePartsSearchClickListener(final ToolFragment fragment) {
        this.fragment = fragment;
    }
    
    final ToolFragment fragment;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
		intent.setClass(fragment.context, SparePartsSearchZHActivity.class);
		
		// If no activity can handle the intent, the exception is logged under the fragment's tag
		// and the click has no other effect.
		try {
		    fragment.context.startActivity(intent);
		} catch(ActivityNotFoundException e) {
		    Logger.logThrowable(ToolFragment.logTag, e);
		}
    }
    
}
