/*
 * Turns arbitrary names into strings usable as file names.
 */
package com.huawei.support.mobile.enterprise.common.utils;

/**
 * File names for the download folder.
 */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    /**
     * The name with path separators and characters no file name may hold replaced by '_'; a null
     * name gives "". A plain name comes back unchanged, so it still matches what was stored.
     */
    public static String sanitizeFileName(String name) {
        if (name == null) {
            return "";
        }
        // Backslash, slash, colon, * ? " < > | and control codes 0–31 each become '_', so
        // "a/b:c.pdf" gives "a_b_c.pdf".
        return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
    }
}
