/*
 * Download callback for the web package check; it points the downloader at the checker's package
 * directory and zip name, then verifies the finished file. A download is accepted only when the
 * reported check code is non-empty and equals the SHA-256 hex checksum of the saved zip. In that
 * case the version row in t_js_update is updated; otherwise the zip is deleted and nothing is
 * stored.
 */
package com.huawei.support.mobile.enterprise.jsupdate;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.entity.JSUpdateEntity;

import java.io.File;

class JSDownloadCallback implements UpdateCallback2 {
    final JSUpdateTask task;

    JSDownloadCallback(JSUpdateTask task) {
        this.task = task;
    }

    @Override
    public String getFileName() {
        return this.task.checker.zipFileName;
    }

    @Override
    public void onUpdateAvailable(JSUpdateEntity data) {
        Logger.info(JSUpdateChecker.TAG, "download js fail");
    }

    @Override
    public void onDownloadComplete(JSUpdateEntity data, String checkCode) {
        Logger.info(JSUpdateChecker.TAG, "download js success");
        // The path is built from the same directory and file name that getSaveDir and getFileName
        // hand to the downloader.
        String name = this.task.checker.packageDirPath + File.separator + this.task.checker.zipFileName;
        String fileChkCode = JSUpdateChecker.getFileChecksum(name);
        Logger.info(JSUpdateChecker.TAG, "fileCheckCode=" + checkCode + ",checkCode=" + fileChkCode);
        // A missing or unreadable file gives an empty checksum from getFileChecksum, which never
        // matches a non-empty check code.
        if (TextUtils.isEmpty(checkCode) || !checkCode.equals(fileChkCode)) {
            File file = new File(name);
            if (file.exists()) {
                file.delete();
                return;
            }
            return;
        }
        // Only a verified package reaches this write, which stores the caller's entity in
        // t_js_update for the next update run to read.
        this.task.checker.localDataManager.updateJSUpdate(data);
    }

    @Override
    public String getSaveDir() {
        return this.task.checker.packageDirPath;
    }
}
