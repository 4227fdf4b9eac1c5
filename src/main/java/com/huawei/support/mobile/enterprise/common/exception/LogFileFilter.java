/*
 * Filters a directory listing down to the log files SendErrorLog accepts, logging each candidate.
 * The filter deletes any file it rejects, so listing a folder with it also prunes that folder of
 * invalid logs.
 */
package com.huawei.support.mobile.enterprise.common.exception;

import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.File;
import java.io.FileFilter;

class LogFileFilter implements FileFilter {
    final SendErrorLog errorLog;

    LogFileFilter(SendErrorLog errorLog) {
        this.errorLog = errorLog;
    }

    @Override
    public boolean accept(File pathname) {
        String fileName = pathname.getAbsolutePath();

        Logger.debug(SendErrorLog.TAG, "[getLogFiles] file : " + fileName);

        if (this.errorLog.isLogFileValid(fileName)) return true;

        // Invalid log files are removed while listing
        FileUtils.deleteFile(fileName);
        return false;
    }
}
