/*
 * Implements ImageRequester by issuing an HTTP GET for the url through HttpUtils, with a new
 * HttpImageCallback that relays the outcome to the given listener.
 */
package com.huawei.hedexmobile.image.show.activity;

import com.huawei.hedex.mobile.common.component.network.HttpUtils;
import com.huawei.hedexmobile.image.show.core.ImageLoadListener;
import com.huawei.hedexmobile.image.show.core.ImageRequester;

public class HttpImageLoader implements ImageRequester
{

    @Override
    public void requestImage(String url, ImageLoadListener callback)
    {
        HttpUtils.get(url, null, new HttpImageCallback(this, callback));
    }

}
