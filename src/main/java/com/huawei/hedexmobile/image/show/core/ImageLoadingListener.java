/*
 * Lets a host learn when the viewer's image finished loading or failed.
 */
package com.huawei.hedexmobile.image.show.core;

public interface ImageLoadingListener {

    /**
     * finish load.
     */
    public void onLoadComplete();

    /**
     * load failed.
     */
    public void onLoadError();
}
