/*
 * Handles a QR code scan result for the web fragment. The scanned text is parsed as a URI, and
 * DeepLinkUtils turns it into the main activity's scan_url. A URI without a valid type sends
 * message 12291 with scan_error=true, clears scan_url and shows the scan error. A valid URI with a
 * built URL gets common parameters appended and posted, then the fragment jumps to the new URL. A
 * valid URI with no built URL sends a bare 12291. A null result does nothing.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.huawei.hedex.mobile.common.base.ParamKey;
import com.huawei.hedex.mobile.common.component.network.HttpUtils;
import com.huawei.support.mobile.enterprise.common.utils.DeepLinkUtils;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

class QrCodeScanResultHandler implements ScanResultCallback {
    final WebFragment fragment;

    QrCodeScanResultHandler(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handlerResult(String scanResult) {
        if (scanResult != null) {
            Uri pressUri = Uri.parse(scanResult);
            // The cast requires the fragment to be hosted by HWSupportMainActivity.
            HWSupportMainActivity mainActivity = (HWSupportMainActivity) this.fragment.context;
            mainActivity.scan_url = DeepLinkUtils.buildUrl(this.fragment.context, pressUri, true);
            if (!DeepLinkUtils.hasValidType(pressUri)) {
                Message msg = this.fragment.uiHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putBoolean("scan_error", true);
                msg.setData(bundle);
                msg.what = 12291;
                this.fragment.uiHandler.sendMessage(msg);
                mainActivity.scan_url = null;
                this.fragment.showScanError();
            } else if (mainActivity.scan_url != null) {
                appendCommonParams(scanResult);
                this.fragment.jumpNewUrl(false, 0L);
            } else if (mainActivity.scan_url == null) {
                this.fragment.uiHandler.sendEmptyMessage(12291);
            }
        }
    }

    /**
     * Posts the raw scanned text with each pair appended after "&", giving for example
     * ...&lang=<default language>&vt=supportMobile-E&pageTitle=qrcodedoc&from=1. The params map is
     * empty, and SilentHttpListener discards the response.
     */
    private void appendCommonParams(String url) {
        StringBuffer sb = new StringBuffer(url);
        sb.append("&");
        sb.append(ParamKey.lang.getKey());
        sb.append("=");
        sb.append(AppConfig.getLanguageDefault(this.fragment.context));
        sb.append("&");
        sb.append(ParamKey.vt.getKey());
        sb.append("=");
        sb.append("supportMobile-E");
        sb.append("&");
        sb.append(ParamKey.pageTitle.getKey());
        sb.append("=");
        sb.append("qrcodedoc");
        sb.append("&");
        sb.append("from");
        sb.append("=");
        sb.append("1");
        HashMap<String, Object> params = new HashMap();
        HttpUtils.post(sb.toString(), params, new SilentHttpListener(this));
    }
}
