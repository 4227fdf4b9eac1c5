/*
 * Builds the app's storage paths: a fixed folder on external storage, and file lookup relative to
 * the activity's private files folder.
 */
package com.huawei.hedex.mobile.common.utility;

import android.app.Activity;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class PathUtils
{
    /**
     * The app's folder on external storage, made when missing.
     */
    public static String getRootPath()
    {
        String root = FileUtils.getExternalStorageDirectory() + File.separator + "HUAWEI";
        FileUtils.getOrCreateDirectory(root);
        return root;
    }

    /**
     * An absolute path as it is; a relative one under the activity's files folder.
     */
    public static File resolveFile(String path, Activity activity)
    {
        File file = new File(path);
        // "logs/a.txt" becomes a file under getFilesDir(), while "/sdcard/a.txt" stays as it is.
        return file.isAbsolute() ? file : new File(activity.getFilesDir(), path);
    }
}
