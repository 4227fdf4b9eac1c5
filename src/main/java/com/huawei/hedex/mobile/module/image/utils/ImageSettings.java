/*
 * Holds process-wide image settings as static state: a shared mutable String-to-String map and a
 * flag that setEnabled overwrites.
 */
package com.huawei.hedex.mobile.module.image.utils;

import java.util.HashMap;
import java.util.Map;

public class ImageSettings
{

    public static final Map<String, String> pathAliases = new HashMap<String, String>();;

    private static boolean enabled = true;

    public static void setEnabled(boolean enabled)
    {
        ImageSettings.enabled = enabled;
    }

}
