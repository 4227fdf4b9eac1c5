/*
 * Accepts only entries whose name equals expectedName ignoring case; empty names are rejected, and
 * a null expectedName matches nothing because equalsIgnoreCase returns false for null.
 */
package com.huawei.hedexmobile.image.choose.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

final class CaseInsensitiveNameFilter implements FilenameFilter {
    final String expectedName;

    CaseInsensitiveNameFilter(String expectedName) {
        this.expectedName = expectedName;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return !TextUtils.isEmpty(filename) && filename.equalsIgnoreCase(expectedName);
    }

}
