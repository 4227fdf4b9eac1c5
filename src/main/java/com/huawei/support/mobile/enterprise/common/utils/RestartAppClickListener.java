/*
 * Click handler that resets download state, cancels its dialog, and relaunches the main activity
 * using the current activity's own intent with the isFinishApp extra set to true. It then finishes
 * the current activity.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.support.mobile.enterprise.module.download.thread.DownloadManager;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportMainActivity;

final class RestartAppClickListener implements View.OnClickListener {
    final Context context;
    final AlertDialog dialog;

    final Activity activity;

    RestartAppClickListener(Context context, AlertDialog dialog, Activity activity) {
        this.context = context;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Downloads are reset before anything else, so the relaunched activity starts without the
        // old download state.
        DownloadManager.resetDownloads(this.context);
        this.dialog.cancel();
        // The activity's existing intent is retargeted rather than replaced, so its extras and
        // flags go with the new launch.
        Intent intent = this.activity.getIntent();
        intent.setClass(this.activity, HWSupportMainActivity.class);
        intent.putExtra("isFinishApp", true);
        this.activity.startActivity(intent);
        // Finishing after startActivity drops the calling activity once the main activity has been
        // started.
        this.activity.finish();
    }
}
