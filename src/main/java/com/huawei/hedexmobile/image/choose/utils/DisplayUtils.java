/*
 * Reads the screen size in pixels from the context's display metrics, returning 480 wide by 800
 * high when the context is null.
 */
package com.huawei.hedexmobile.image.choose.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    private static final String TAG = DisplayUtils.class.getSimpleName();

    /**
     * get the width of the current screen.
     */
    public static int getScreenWidth(Context context) {
        // Default used only for a null context; otherwise the display metrics value replaces it.
        int width = 480;
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
        }
        return width;
    }

    /**
     * get the height of the current screen.
     */
    public static int getScreenHeight(Context context) {
        int height = 800;
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            height = dm.heightPixels;
        }
        return height;
    }
}
