/*
 * Accepts a directory entry only when its non-empty name equals the stored name ignoring case, so
 * "Report.PDF" matches a request for "report.pdf".
 */
package com.huawei.hedex.mobile.common.utility;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * <p> 用于文件过滤 </p>
 */

final class FileNameFilter implements FilenameFilter {
    /**
     * 构造函数
     * 
     * @param name 文件名称
     */
    FileNameFilter(String name) {
        this.name = name;
    }

    final String name;

    @Override
    public boolean accept(File dir, String filename) {
        return !TextUtils.isEmpty(filename) && filename.equalsIgnoreCase(name);
    }
};
