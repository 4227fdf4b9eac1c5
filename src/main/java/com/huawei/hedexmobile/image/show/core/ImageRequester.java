/*
 * Fetches an image from a URL and reports its progress to a listener.
 */
package com.huawei.hedexmobile.image.show.core;

public interface ImageRequester {
    public void requestImage(String httpUrl, ImageLoadListener listener);
}
