package com.huawei.hedex.mobile.common.utility;

/**
 * This enumeration contains the available log levels for log output. All means all levels are
 * active and shall be
 * written to the configured log destination.
 */
public enum LogLevel {
    /**
     * The declaration order defines severity for isLoggable; reordering changes which messages
     * pass.
     */
    ALL, INFO, DEBUG, WARNING, ERROR, NONE
}
