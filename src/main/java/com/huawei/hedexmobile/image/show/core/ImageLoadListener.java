/*
 * Callbacks through which an ImageRequester reports the progress and result of an image load.
 */
package com.huawei.hedexmobile.image.show.core;

import android.graphics.Bitmap;

public interface ImageLoadListener {

    public void onLoadStart();

    public void onLoadSuccess(Bitmap bitmap, byte[] byteArray);

    public void onSlowLoad();

    public void onLoadFailed();

}
