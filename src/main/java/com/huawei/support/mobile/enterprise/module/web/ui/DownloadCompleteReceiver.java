/*
 * Reacts to the system's download-complete broadcast by opening the download whose id AppConfig
 * holds. onReceive stores the broadcast's Context in a field. openDownloadedApk then uses that
 * field to reach DownloadManager, resolve the local file path and start a viewer activity.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    private static final String TAG = DownloadCompleteReceiver.class.getSimpleName();

    private Context context;

    private void openDownloadedApk() {
        DownloadManager manager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);

        // -1000 is the default when no id is stored, and an id equal to it means there is nothing
        // to open. The id carried by the broadcast itself is not consulted.
        long id = AppConfig.getDownloadId(this.context, -1000L);

        if (-1000L != id) {
            Cursor cursor = null;
            DownloadManager.Query query = new DownloadManager.Query()
            .setFilterById(id);
            cursor = manager.query(query);

            if (null != cursor) {
                // An id the DownloadManager no longer knows gives an empty cursor, so the method
                // closes it and stops.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }

                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    String downloadUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    cursor.close();
                    // Only a successful download with a non-empty local URI is opened. FileUtils
                    // maps that URI to a file path, and a file URI is then built from the path.
                    if (!TextUtils.isEmpty(downloadUri)) {
                        String path = FileUtils.getFilePathFromUri(this.context, Uri.parse(downloadUri));
                        final File file = new File(path);

                        Intent intent = new Intent();
                        // A receiver's Context is not an Activity, so starting an activity from it
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);

                        // Both branches send the file with the package-archive MIME type, so
                        // whatever the extension, the system is asked to open it as an installable
                        // package.
                        if (path.endsWith(".apk")) {

                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

                        } else {

                            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");

                        }
                        try {
                            this.context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Logger.logThrowable(TAG, e);
                        }

                    }
                }

            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Logger.debugFormat(TAG, "[onReceive] Action: %s .", intent.getAction());
        Logger.debugFormat(TAG, "[onReceive] Package: %s .", intent.getPackage());
        Logger.debugFormat(TAG, "[onReceive] data: %s .", intent.getDataString());

        this.context = context;

        String action = intent.getAction();

        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            openDownloadedApk();
        }
    }
}
