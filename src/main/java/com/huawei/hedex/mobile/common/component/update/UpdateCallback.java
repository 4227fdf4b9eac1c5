/*
 * Hooks for a caller of UpdateChecker: onStart fires when the check request begins, and
 * onFinished(false) when a check fails or finds no newer version.
 */
package com.huawei.hedex.mobile.common.component.update;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;

public interface UpdateCallback {

    /**
     * 开始请求时回调
     * @param request
     */
    void onStart(HttpRequest request);

    /**
     * 开始下载文件
     * @param task
     */
    void onStartDownloadFile(DownloadTask task);

    /**
     * 完成回调
     * @param isSucced
     */
    void onFinished(boolean isSucced);
}
