/*
 * Forwards each broadcast it receives, whole and unchecked, to the fragment it was built with.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the BOM preload broadcast (extras url, result, from) to the fragment, which opens the
 * detail document in the page.
 */
class PreloadReceiver extends BroadcastReceiver {

    final WebFragment fragment;

    PreloadReceiver(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Which broadcasts arrive depends on the filter this receiver is registered with; the
        // fragment reads the extras itself.
        fragment.ChangeToBomDetail(intent);
    }
}
