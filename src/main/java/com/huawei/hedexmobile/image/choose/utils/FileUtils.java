package com.huawei.hedexmobile.image.choose.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers that only work on paths inside the external storage or the data directory.
 * See also {@link FileUtils#existsAtPath(String)}.
 */
public class FileUtils {
	private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * write array of bytes to target file.
     * 
     * @param data
     *            the data to be written to the file.
     * @param target
     *            the file name.
     * @throws IOException
     *             if the canonical path of the target cannot be resolved or the data cannot be written
     */
    public static void writeBytes(byte[] data, String target) throws IOException {
        // The canonical path resolves links and ".." before the storage-root check and is also the
        // path written.
        final String canonicalPath = new File(target).getCanonicalPath();
        // Targets outside external storage and the data directory are silently skipped.
        if (!isInAppStorage(canonicalPath)) {
            return;
        }
        byte[] buf = new byte[8 * 1024];
        ByteArrayInputStream bais = null;
        FileOutputStream fos = null;
        try {
            bais = new ByteArrayInputStream(data);
            fos = new FileOutputStream(canonicalPath);
            int n;
            while ((n = bais.read(buf)) != -1) {
                fos.write(buf, 0, n);
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage());
            throw e;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            throw e;
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * check if the path corresponds to a file/directory existing in the workspace.
     * 
     * @param filePath
     *            a path
     * @return if path exists
     */
    public static final boolean existsAtPath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // A path with no separator returns false instead of being resolved relative to the
            // working directory.
            int index = filePath.lastIndexOf(File.separator);
            if (index != -1) {
                String parentPath = filePath.substring(0, index);
                String childName = filePath.substring(index + 1);
                return existsInDir(parentPath, childName);
            }
        }
        return false;
    }

    /**
     * check if the name corresponds to a file/directory existing in a directory. Directories also
     * count.
     * 
     * @param dirPath
     *            the directory path.
     * @param subName
     *            the sub file/dir name.
     * @return if exists
     */
    public static final boolean existsInDir(String dirPath, String subName) {
        return !(TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(subName))
                && findFileInDir(dirPath, subName) != null;
    }

    /**
     * find the file/dir name, compared case-insensitively. return the first one. return null if
     * not found. it is only valid when the directory is inside the external storage or the data
     * directory.
     * 
     * @param dirPath
     *            the directory path.
     * @param subName
     *            the sub file/dir name.
     * @return the file found, or null
     */
    public static File findFileInDir(String dirPath, String subName) {
        // The root check runs before the empty check; an empty dirPath resolves to the working
        // directory first.
        if (!isInAppStorage(dirPath)) {
            return null;
        }
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(subName)) {
            return null;
        }
        File dir = new File(dirPath);
        // Matching ignores case, so "A.JPG" finds "a.jpg"; with several matches the first listed
        // is returned.
        File[] arr = dir.listFiles(new CaseInsensitiveNameFilter(subName));
        // listFiles returns null for a missing or unreadable directory, which counts as not found.
        if (arr != null && arr.length > 0) {
            return arr[0];
        }
        return null;
    }

    public static final String getDataDirectoryPath() {
        // An empty string is returned if canonicalization fails.
        String dataDirPath = "";
        try {
            dataDirPath = Environment.getDataDirectory().getCanonicalPath();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        return dataDirPath;
    }

    public static String getExternalStoragePath() {
        File dir = Environment.getExternalStorageDirectory();
        String extStoragePath = dir.getAbsolutePath();
        return extStoragePath;
    }

    public static boolean isLargeFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        int index = filePath.lastIndexOf(File.separator);
        if (index == -1) {
            return false;
        }
        String parent = filePath.substring(0, index);
        String name = filePath.substring(index + 1);
        File file = findFileInDir(parent, name);
        // Over 2 MiB (2,097,152 bytes); files not found by the case-insensitive lookup count as
        // not large.
        return file != null && file.length() > 2 * 1024 * 1024;
    }

    /**
     * make sure the dir is a valid path for file creation
     * 
     * @param path
     *            the path.
     * @return file created
     */
    public static File ensureDir(String path) {
        path = normalizePath(path);
        File file = new File(path);
        if (!file.exists()) {
            // A failed mkdirs is only logged; the returned File may not exist.
            if (!file.mkdirs()) {
                Log.d(TAG, "file make dir " + file.getPath() + " failed.");
            }
        }
        return file;
    }

    public static boolean isInAppStorage(String path) {
        File file = new File(path);
        try {
            String canonical = file.getCanonicalPath();
            // Both prefixes are plain string starts, so a sibling path sharing the root prefix
            // also matches.
            if (!startsWithExternalPath(canonical) && !startsWithDataPath(canonical)) {
                return false;
            }
        } catch (IOException e) {
            // An unresolvable path counts as outside app storage.
            return false;
        }
        return true;
    }

    public static boolean startsWithExternalPath(String canonical) {
        if (TextUtils.isEmpty(canonical)) {
            return false;
        } else {
            return canonical.startsWith(getExternalStoragePath());
        }
    }

    public static boolean startsWithDataPath(String canonical) {
        if (TextUtils.isEmpty(canonical)) {
            return false;
        } else {
            return canonical.startsWith(getDataDirectoryPath());
        }
    }

    /**
     * normalization hook for paths; currently returns the path unchanged.
     * 
     * @param origin
     *            the origin path.
     * @return the normal path
     */
    private static String normalizePath(String origin) {
        return origin;
    }

}
