package com.huawei.hedex.mobile.common.utility;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the log files, whose names contain "LOG_".
 */
final class LogFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        // Matches "LOG_" anywhere in the name, not just as a prefix.
        return filename.contains("LOG_");
    }
}
