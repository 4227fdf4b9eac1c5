package com.huawei.hedex.mobile.common.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * This class provides utility methods to return application packaging information.
 */
public class AppVersionInfo {

    private static final String TAG = AppVersionInfo.class.getSimpleName();

    /**
     * This method returns the app version name from the manifest file. If the application could not
     * return the version name, it will return 1.0.0.
     * 
     * @param context the context
     * @return the version name
     */
    public static final String getVersionName(Context context) {

        // Fallback returned when the context is null or the package lookup fails.
        String versionName = "1.0.0";
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                // Looks up this app's own package, so the lookup is expected to succeed in normal
                // runs.
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                // Takes the value as declared, which can be null if the manifest sets no version
                // name.
                versionName = packageInfo.versionName;
            } catch (NameNotFoundException e) {
                Logger.logThrowable(TAG, e);
            }
        }
        return versionName;
    }

    /**
     * This method returns the app version code from the manifest file. If the application could not
     * return the version code, it will return 1.
     * 
     * @param context the context
     * @return the version code
     */
    public static final int getVersionCode(Context context) {

        // Fallback returned when the context is null or the package lookup fails.
        int versionCode = 1;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                versionCode = packageInfo.versionCode;
            } catch (NameNotFoundException e) {
                Logger.logThrowable(TAG, e);
            }
        }
        return versionCode;
    }
}
