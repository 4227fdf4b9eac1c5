/*
 * Receives the result of one bulletin image load and decrements the controller's shared
 * pendingImageCount. The result that brings the count to zero calls getBulletin(false,
 * callbackTag), so the page receives local paths for the finished images.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.graphics.Bitmap;

import com.huawei.hedex.mobile.enterprise.bbs.component.image.ImageLoadListener;

import java.io.File;

class BulletinImageCallback implements ImageLoadListener {
    final BulletinController owner;
    final String callbackTag;

    BulletinImageCallback(BulletinController owner, String callbackTag) {
        this.owner = owner;
        this.callbackTag = callbackTag;
    }

    @Override
    public void onSuccessed(String imageUrl, Bitmap bitmap) {
        owner.pendingImageCount = owner.pendingImageCount - 1;
        if (owner.pendingImageCount == 0) {
            owner.getBulletin(false, callbackTag);
        }
    }

    @Override
    public void onFailed(String imageUrl, int errCode, String msg) {
        owner.pendingImageCount--;
        // Before the failure is counted, any file left at the local path built for the failed URL
        // is removed.
        String path = owner.fragment.buildImagePath(imageUrl);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        if (owner.pendingImageCount == 0) {
            owner.getBulletin(false, callbackTag);
        }
    }
}
