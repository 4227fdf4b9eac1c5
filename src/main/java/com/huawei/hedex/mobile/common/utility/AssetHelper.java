/*
 * Maps an asset address to a path under the assets folder, then asks FileUtils for its MIME type
 * or opens the asset. toAssetPath strips the prefix, cuts at whichever of '?' or '#' comes first,
 * and turns %20 into spaces.
 */
package com.huawei.hedex.mobile.common.utility;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a file:///android_asset/ address from the app's assets, without its query or fragment.
 */
public class AssetHelper
{
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private static String toAssetPath(String url)
    {
        String path = url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url;
        int cut = path.indexOf('?');
        int hash = path.indexOf('#');
        // For "a/b%20c.html#x?y", '#' (index 12) comes before '?' (14), so the cut gives
        // "a/b%20c.html" and then "a/b c.html".
        if (cut < 0 || (hash >= 0 && hash < cut))
        {
            cut = hash;
        }
        if (cut >= 0)
        {
            path = path.substring(0, cut);
        }
        // Only %20 is decoded; other escapes stay as written.
        return path.replace("%20", " ");
    }

    public static String getMimeType(String url, Activity activity)
    {
        return FileUtils.getMimeType(toAssetPath(url));
    }

    public static InputStream openAsset(String url, Activity activity) throws IOException
    {
        // A missing asset throws IOException; the caller closes the stream it gets back.
        return activity.getAssets().open(toAssetPath(url));
    }
}
