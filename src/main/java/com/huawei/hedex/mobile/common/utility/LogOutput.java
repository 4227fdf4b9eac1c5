package com.huawei.hedex.mobile.common.utility;

/**
 * This enumeration contains the available outputs for log storage. LOGCAT means normal
 * android-like logging is used, errors are also written to the log file.
 * In FILE-mode logging is activated over the internal execution thread. In BOTH-mode also logging
 * to LOGCAT is activated.
 */
public enum LogOutput {
    /**
     * The values are compared by identity in Logger, so their order here has no effect.
     */
    BOTH, FILE, LOGCAT
}
