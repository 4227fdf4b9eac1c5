package com.huawei.hedex.mobile.common.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads key/value pairs from properties files bundled in the app's assets.
 */
public class AssetProperties {

    private static final String TAG = AssetProperties.class.getSimpleName();

    /**
     * This method reads a property from a properties file in the assets folder.
     * 
     * @param key The property key
     * @param ctx the application's context
     * @param filename The properties file name
     * @return the property value, or null if the key is not present
     */
    public static String getAssetProperty(String key, Context ctx, String filename) {
        // The file is opened and parsed on every call; nothing is cached between lookups.
        Properties properties = loadProperties(ctx, filename);
        return properties.containsKey(key) ? properties.getProperty(key) : null;
    }

    /**
     * This method loads a properties file from the assets folder.
     * 
     * @param ctx the application's context
     * @param filename The properties file name
     * @return Properties
     */
    public static Properties loadProperties(Context ctx, String filename) {
        // A missing or unreadable file yields an empty Properties object rather than an exception.
        Properties p = new Properties();
        InputStream is = null;

        try {
            is = ctx.getAssets().open(filename);
            // Properties.load reads the stream as ISO 8859-1 with backslash escapes.
            p.load(is);
        } catch (IOException e) {
            Logger.logThrowable(TAG, e);
        } finally {
            // The stream stays null when open() itself failed, so there is nothing to close.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.logThrowable(TAG, e);
                }
            }
        }
        return p;
    }

}
