/*
 * Normalises local file paths.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import java.io.File;
import java.io.IOException;

/**
 * Local paths of cached files.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * The path in its canonical form ("..", "." and links resolved), or "" when it is empty or
     * cannot be resolved.
     */
    public static String checkPath(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        try {
            // Resolution may read the file system to follow links. "/a/b/../c" gives "/a/c" even
            // when the file does not exist.
            return new File(path).getCanonicalPath();
        } catch (IOException e) {
            return "";
        }
    }
}
