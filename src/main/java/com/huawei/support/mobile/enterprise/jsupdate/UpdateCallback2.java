/*
 * Receives the outcome of a web package update check. The download location comes from getSaveDir
 * and getFileName. After a server reply is parsed, exactly one of onUpdateAvailable or
 * onDownloadComplete follows. getSaveDir is read twice per download, so it must return the same
 * directory both times.
 */
package com.huawei.support.mobile.enterprise.jsupdate;

import com.huawei.support.mobile.enterprise.common.entity.JSUpdateEntity;

public interface UpdateCallback2 {
    /**
     * Called when the server web version was received but the package download failed
     *
     * @param item the object of JSUpdateEntity
     */
    void onUpdateAvailable(JSUpdateEntity item);

    /**
     * Called when download completed
     *
     * @param item the object of JSUpdateEntity
     * @param fcCode the file check code sent by the server
     */
    void onDownloadComplete(JSUpdateEntity item, String fcCode);

    /**
     * Get the directory where the downloaded file package is saved
     */
    String getSaveDir();

    /**
     * Get the name of the downloaded file package
     */
    String getFileName();

}
