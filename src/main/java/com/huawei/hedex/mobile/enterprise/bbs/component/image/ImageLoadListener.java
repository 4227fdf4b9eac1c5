/*
 * Receives the outcome of an ImageLoader request, keyed by the requested url.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image;

import android.graphics.Bitmap;

public interface ImageLoadListener {

    void onSuccessed(String url, Bitmap body);

    void onFailed(String url, int errorCode, String errorMsg);
}
