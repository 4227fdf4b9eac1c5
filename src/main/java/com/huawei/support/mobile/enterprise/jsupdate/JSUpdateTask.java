/*
 * Runs one update pass for the web package of a JSUpdateChecker. On a first run or after an app
 * version change, it clears the version table. With no version row, it unpacks the bundled
 * resources and seeds the row; otherwise it applies a downloaded package when the row's state is
 * 1. It reports to the checker's callback, then passes the current row to
 * WebUpdateChecker.checkWebVersion with a JSDownloadCallback.
 */
package com.huawei.support.mobile.enterprise.jsupdate;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.entity.JSUpdateEntity;
import com.huawei.support.mobile.enterprise.config.AppConfig;

class JSUpdateTask implements Runnable {
    final JSUpdateChecker checker;

    JSUpdateTask(JSUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        // isAppVersionChanged is false when the saved version is missing or differs, so this
        // branch runs on first launch and after an app update; clearing the table forces the data
        // == null path below.
        if (!this.checker.isAppVersionChanged()) {
            Logger.info(JSUpdateChecker.TAG, "new appver");
            this.checker.zipDownloader.deleteRecursively(this.checker.webDirPath);
            this.checker.localDataManager.clearJSUpdateData();
            this.checker.saveAppVersion();
        }
        JSUpdateEntity data = this.checker.localDataManager.queryJSUpdate();
        if (data == null) {
            // updateFail is reported before the bundled resources are unpacked, after resetting
            // the JS dir name to the bundled web version.
            if (this.checker.updateCallback != null) {
                AppConfig.saveJsDirName(this.checker.context, AppConfig.getWebVersion(this.checker.context));
                this.checker.updateCallback.updateFail();
            }
            Logger.info(JSUpdateChecker.TAG, "copy assents data");
            this.checker.zipDownloader.deleteRecursively(this.checker.webDirPath);
            long filesOperTime = System.currentTimeMillis();
            boolean retResult = this.checker.zipDownloader.unpackResources(true);
            long filesEndTime = System.currentTimeMillis();
            // Elapsed time is logged in whole seconds, so a 1500 ms unpack logs 1.
            Logger.info(JSUpdateChecker.TAG, "time=" + ((filesEndTime - filesOperTime) / 1000));
            // The row is seeded only after a successful unpack; on failure the table stays empty,
            // no version check is requested below, and the next run takes this branch again.
            if (retResult) {
                Logger.info(JSUpdateChecker.TAG, "init data Table");
                this.checker.localDataManager.clearJSUpdateData();
                this.checker.saveInitialWebVersion();
            }
        } else {
            // State 1 means a downloaded package is waiting to be unpacked. After a successful unpack
            // the target version is promoted and state reset to 0 so it is applied only once.
            if (data.getState() == 1) {
                Logger.info(JSUpdateChecker.TAG, "update zip");
                boolean unpacked = this.checker.zipDownloader.unpackResources(false);
                // An empty target version leaves the row in state 1, so the unpack is attempted
                // again on the next run.
                if (unpacked && !TextUtils.isEmpty(data.getTargetWebVer())) {
                    Logger.info(JSUpdateChecker.TAG, "update database");
                    data.setWebVer(data.getTargetWebVer());
                    data.setState(0);
                    AppConfig.saveJsDirName(this.checker.context, data.getWebVer());
                    this.checker.localDataManager.updateJSUpdate(data);
                }
            }
            // updateSuccess is reported whenever a row exists, whether or not a pending unpack ran
            // or succeeded.
            if (this.checker.updateCallback != null) {
                this.checker.updateCallback.updateSuccess(this.checker.webDirPath);
            }
        }
        // The row is re-read after the writes above, so the check uses the seeded or promoted
        // values.
        data = this.checker.localDataManager.queryJSUpdate();
        if (data != null) {
            Logger.info(JSUpdateChecker.TAG, "request update");
            WebUpdateChecker.checkWebVersion(data, new JSDownloadCallback(this));
        }
    }
}
