package com.huawei.support.mobile.enterprise.module.web.ui;

/**
 * Receives a scanned result that starts with the fast arrival URL prefix.
 */
public interface ScanResultCallback {
    
    /**
     * Handle scan result
     * @param result
     */
    public void handlerResult(String result);
}
