/*
 * HTTP listener for the POST sent by QrCodeScanResultHandler.appendCommonParams. Every callback is
 * empty, so the response, errors and progress are all discarded and the request has no effect on
 * the UI. The owner reference is stored but never read here.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;

class SilentHttpListener implements HttpRequestListener {
    final QrCodeScanResultHandler owner;

    SilentHttpListener(QrCodeScanResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(HttpRequest httpRequest) {
    }

    @Override
    public void onError(int code, String message, Throwable throwable) {
    }

    @Override
    public void onProgress(HttpRequest request, int progress, byte[] data) {
    }

    @Override
    public void onFinished(HttpResult httpResult) {
    }
}
