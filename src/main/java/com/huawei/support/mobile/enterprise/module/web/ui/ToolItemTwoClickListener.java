/*
 * Click handler for the second tool item. Its onClick is empty, so taps on that item have no
 * effect.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.view.View;

class ToolItemTwoClickListener implements View.OnClickListener {
    
    ToolItemTwoClickListener(final ToolFragment fragment) {
        this.fragment = fragment;
    }
    
    final ToolFragment fragment;

    @Override
    public void onClick(View v) {
        
    }
    
}
