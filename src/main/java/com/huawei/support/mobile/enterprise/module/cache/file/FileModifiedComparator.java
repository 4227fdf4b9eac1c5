/*
 * Orders files by modification time, oldest first, so the image cache can walk them from least to
 * most recently used.
 */
package com.huawei.support.mobile.enterprise.module.cache.file;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator implements Comparator {
    final ImageCacheBiz owner;

    public FileModifiedComparator(ImageCacheBiz owner) {
        this.owner = owner;
    }

    public int compareByLastModified(File file1, File file2) {
        // Explicit comparisons avoid casting the difference of two long timestamps into an int.
        return file1.lastModified() > file2.lastModified() ? 1 : (file1.lastModified() < file2.lastModified() ? -1 : 0);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByLastModified((File)o1, (File)o2);
    }
}
