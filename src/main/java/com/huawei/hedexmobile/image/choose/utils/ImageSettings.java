/*
 * Holds process-wide static settings: an enabled flag changed through setEnabled and a shared
 * mutable path map.
 */
package com.huawei.hedexmobile.image.choose.utils;

import java.util.HashMap;
import java.util.Map;

public class ImageSettings {
    private static final String TAG = ImageSettings.class.getSimpleName();

    private static boolean enabled = true;

    public static final Map<String, String> pathMap = new HashMap<>();

    public static void setEnabled(boolean enabled) {
        ImageSettings.enabled = enabled;
    }
}
