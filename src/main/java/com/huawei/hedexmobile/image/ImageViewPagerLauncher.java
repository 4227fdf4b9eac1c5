/*
 * Opens the image pager screen. The two URL lists and the start index go into an explicit intent
 * for ImageViewPager, which is launched from the given context; a missing activity is only logged.
 */
package com.huawei.hedexmobile.image;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hedexmobile.image.show.activity.ImageViewPager;

import java.util.ArrayList;

public class ImageViewPagerLauncher {
    private static final String TAG = ImageViewPagerLauncher.class.getSimpleName();

    public static void startImageViewPager(Context con, ArrayList<String> urlList, ArrayList<String> httpUrlList, int imageIndex) {
        Intent intent = new Intent();
        intent.putExtra("imageIndex", imageIndex);
        intent.putStringArrayListExtra("urlList", urlList);
        intent.putStringArrayListExtra("httpUrlList", httpUrlList);
        intent.setClass(con, ImageViewPager.class);
        try {
            con.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The exception is logged and not rethrown, so the caller gets no signal that nothing
            // opened.
            Log.e(TAG, e.getMessage());
        }
    }
}
