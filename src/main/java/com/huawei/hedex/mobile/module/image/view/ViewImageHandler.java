/*
 * Runs the viewer's steps on the main thread by message code. Code 17 shows the bitmap in msg.obj
 * with a position caption, 18 starts a BitmapLoader request for the current URL with the activity
 * as callback, and 19 shows the damaged placeholder.
 */
package com.huawei.hedex.mobile.module.image.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.module.image.BitmapLoader;

class ViewImageHandler extends Handler
{
    final ViewImageActivity activity;

    ViewImageHandler(ViewImageActivity a)
    {
        this.activity = a;
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        switch (msg.what)
        {
            // image loaded
            case 17:
            {
                StringBuilder caption = new StringBuilder();
                caption.append(activity.currentIndex + 1).append("/")
                        .append(activity.imageUrls.length);
                Bitmap image = (Bitmap) msg.obj;
                activity.imageView.setImage(image, caption.toString());
                break;
            }
            // start loading the current image
            case 18:
            {
                // currentIndex is read at delivery, so several quick swipes each load whichever
                // index is current when their delay ends.
                BitmapLoader.getInstance(activity).loadImage(
                        activity.imageUrls[activity.currentIndex], "temp", activity);
                break;
            }
            // loading failed
            case 19:
            {
                activity.showDamagedImage();
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
