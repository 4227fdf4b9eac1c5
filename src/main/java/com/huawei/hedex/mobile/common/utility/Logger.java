package com.huawei.hedex.mobile.common.utility;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.FormatterClosedException;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.concurrent.ExecutorService;

/**
 * The logger utility class.
 * <p>
 * This class provides some useful static methods for log printing.
 */
public class Logger {

    private final static String TAG = Logger.class.getSimpleName();

    /**
     * The maximum size in bytes of a log file before a new log file is started.
     * 
     * @see #logRootDir
     */
    private final static int MAX_LOG_SIZE = 1024 * 1024 * 3;

    /**
     * The minimal level for log printing.
     * 
     * @see #isLoggable(String, LogLevel)
     */
    private static LogLevel minLevel = LogLevel.ALL;

    /**
     * The destination for log output, can be LOGCAT for standard logging,
     * FILE for storing additional
     * file logs or BOTH.
     */
    private static LogOutput output = LogOutput.LOGCAT;

    /**
     * Define Log tag filter status.
     */
    private static boolean tagFilterEnabled = false;

    /**
     * Store the allowed tags that can be logged (tagFilterEnabled).
     */
    private static HashSet<String> allowedTags = new HashSet<String>();

    /**
     * Define Log tag block filter status.
     */
    private static boolean blockFilterEnabled = false;

    /**
     * Store the blocked tags that are not logged (blockFilterEnabled).
     */
    private static HashSet<String> blockedTags = new HashSet<String>();

    /**
     * Root directory for the log files.
     * 
     * @see #MAX_LOG_SIZE
     */
    private static final String logRootDir = FileUtils.getExternalStorageDirectory()
            + "/HUAWEI/logs";

    /**
     * Sub directory for the given APK in which the log file will be stored.
     */
    private static String logSubDir = "";

    /**
     * Store the name of the Folder in which the log file will be stored.
     */
    private static String logFolderName = "";

    /**
     * The executor used to write logs to file when {@link #output} is FILE or BOTH.
     */
    static ExecutorService executor;

    /**
     * Converts the given integer to a string with at least the given number of digits, padded
     * with leading zeros.
     * 
     * @param theInt An integer.
     * @param positionsAfterSeparator Minimal number of digits in the result.
     * @return A string representation of the input number with leading zeros.
     */
    private static String formatPadded(int theInt, int positionsAfterSeparator) {
        // The "#" prefix adds no digits; for example, formatPadded(7, 2) gives "07".
        String result = "#";
        for (int i = 0; i < positionsAfterSeparator; i++) {
            result += "0";
        }
        DecimalFormat d = new DecimalFormat(result);
        return d.format(theInt);
    }

    /**
     * Builds a log line from the given tag, message and level and adds the current time stamp.
     * 
     * @param tag The tag of the log entry.
     * @param message The log message.
     * @param level The log level.
     * @return The input data and the current time stamp concatenated in a single string.
     */
    private final static String buildLogLine(String tag, String message, LogLevel level) {
        StringBuffer buffer = new StringBuffer(currentTimestamp());
        buffer.append("  ");
        buffer.append(tag);
        buffer.append("  ");
        buffer.append(level.name());
        buffer.append("  ");
        buffer.append(message);
        buffer.append("\n");

        return buffer.toString();
    }

    /**
     * Formats the given message with the given arguments. If formatting fails, the unformatted
     * message is returned.
     * 
     * @param message The string to format.
     * @param args An array of objects to use as arguments.
     * @return The formatted string for the given message and arguments.
     */
    private static String formatMessage(String message, Object... args) {
        String result = message;

        // Null or empty messages are returned unchanged without formatting.
        if (!TextUtils.isEmpty(message)) {
            Formatter formatter = null;
            try {
                formatter = new Formatter();
                // On a bad pattern or mismatched arguments, the raw message is returned.
                formatter.format(message, args);
                result = formatter.toString();
            } catch (IllegalFormatException ife) {
                // Uses Log directly instead of Logger methods, so a failed format does not
                // recurse.
                Log.e(TAG, ife.toString());
            } catch (FormatterClosedException ffe) {
                Log.e(TAG, ffe.toString());
            } finally {
                if (formatter != null) {
                    formatter.close();
                }
            }
        }

        return result;
    }

    /**
     * Sets the minimum log level.
     * 
     * @param level The minimum log level to be set
     * @see #minLevel
     */
    public static void setMinLevel(LogLevel level) {
        minLevel = level;
    }

    /**
     * Sets the log output destination to LOGCAT, FILE or BOTH.
     * 
     * @param logOutput The output destination to be set.
     * @see #output
     */
    public static void setOutput(LogOutput logOutput) {
        output = logOutput;
    }

    /**
     * Sets sub directory for APK-specific log files.
     * 
     * @param subDir The log sub directory.
     * @see #logSubDir
     */
    public static void setLogSubDir(String subDir) {
        logSubDir = subDir;
    }

    /**
     * Log an INFO message.
     * 
     * @param tag The log tag.
     * @param message The log message.
     * @see android.util.Log#i(String, String)
     */
    public static void info(String tag, String message) {
        // Every public method runs isLoggable first, so the level and tag filters apply before any
        // output.
        if (!isLoggable(tag, LogLevel.INFO)) {
            return;
        }

        logInfo(tag, message);
    }

    /**
     * Log a DEBUG message.
     * 
     * @param tag The log tag.
     * @param message The log message.
     * @see android.util.Log#d(String, String)
     */
    public static void debug(String tag, String message) {
        if (!isLoggable(tag, LogLevel.DEBUG)) {
            return;
        }

        logDebug(tag, message);
    }

    /**
     * Formats the given message with the given arguments and logs a DEBUG message.
     * 
     * @param tag The log tag.
     * @param message The unformatted log message.
     * @param args An array of arguments to format the message
     * @see #formatMessage(String, Object...)
     * @see android.util.Log#d(String, String)
     */
    public static void debugFormat(String tag, String message, Object... args) {
        String msg = formatMessage(message, args);
        debug(tag, msg);
    }

    /**
     * Log a WARNING message.
     * 
     * @param tag The log tag.
     * @param message The log message.
     * @see android.util.Log#w(String, String)
     */
    public static void warning(String tag, String message) {
        if (!isLoggable(tag, LogLevel.WARNING)) {
            return;
        }

        logWarning(tag, message);
    }

    /**
     * Log an ERROR message.
     * 
     * @param tag The log tag.
     * @param message The log message.
     * @see android.util.Log#e(String, String)
     */
    public static void error(String tag, String message) {
        if (!isLoggable(tag, LogLevel.ERROR)) {
            return;
        }

        logError(tag, message);
    }

    /**
     * Log an ERROR message with a throwable, as {@link #logThrowable(String, Throwable)}.
     */
    public static void error(String tag, Throwable t) {
        logThrowable(tag, t);
    }

    /**
     * Formats the given message with the given arguments and logs an ERROR message.
     * 
     * @param tag The log tag.
     * @param message The unformatted log message.
     * @param args An array of arguments to format the message
     * @see #formatMessage(String, Object...)
     * @see android.util.Log#e(String, String)
     */
    public static void errorFormat(String tag, String message, Object... args) {
        String msg = formatMessage(message, args);

        error(tag, msg);
    }

    /**
     * Log an ERROR message with a throwable.
     * 
     * @param tag The log tag.
     * @param t The throwable of the log.
     * @see android.util.Log#e(String, String)
     */
    public static void logThrowable(String tag, Throwable t) {
        if (t != null) {
            // Logs only the message text, not the stack trace; a null message becomes "null" in
            // logError.
            error(tag, t.getMessage());
        }
    }

    /**
     * This Method can be used to check if a specific message for the given messageTag can be logged
     * for the given loglevel.
     * 
     * @param messageTag The tag to check before logging.
     * @param level The log level to check before logging.
     * @return <code>true</code> if the parameters meet the conditions, <code>false</code> otherwise.
     */
    private final static boolean isLoggable(String messageTag, LogLevel level) {
        // Levels follow enum order, so a minLevel of ERROR lets only ERROR through, and NONE
        // blocks every level.
        return minLevel.ordinal() <= level.ordinal()
                && (!tagFilterEnabled || allowedTags.contains(messageTag))
                && (!blockFilterEnabled || !blockedTags.contains(messageTag));
    }

    /**
     * This method can be used to write the log to log file asynchronously.
     * 
     * @param content The log line to write.
     */
    private final static void writeLogAsync(String content) {
        // The target file is resolved when the task is built, on the calling thread.
        LogUploadTask task = new LogUploadTask(content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On the very first write, executor is still null here, because the task constructor
            // only initializes it afterwards.
            task.executeOnExecutor(executor, new Void[] {});
        } else {
            task.execute(new Void[] {});
        }
    }

    /**
     * Delivers current timestamp as string.
     * 
     * @return A string representation of the current time.
     */
    private final static String currentTimestamp() {
        long millis = System.currentTimeMillis();
        // Uses local time, giving yyyyMMddHHmmss; for example, 20240105093007 has 14 digits.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        StringBuffer buffer = new StringBuffer();
        buffer.append(calendar.get(Calendar.YEAR));
        buffer.append(formatPadded(calendar.get(Calendar.MONTH) + 1, 2));
        buffer.append(formatPadded(calendar.get(Calendar.DAY_OF_MONTH), 2));
        buffer.append(formatPadded(calendar.get(Calendar.HOUR_OF_DAY), 2));
        buffer.append(formatPadded(calendar.get(Calendar.MINUTE), 2));
        buffer.append(formatPadded(calendar.get(Calendar.SECOND), 2));
        return buffer.toString();
    }

    /**
     * Log an INFO message to the configured output.
     * 
     * @param tag The log tag.
     * @param message The information message to be logged.
     */
    private final static void logInfo(String tag, String message) {
        if (null == message) {
            message = "null";
        }
        if (output == LogOutput.LOGCAT) {
            Log.i(tag, message);
        } else if (output == LogOutput.FILE) {
            String content = buildLogLine(tag, message, LogLevel.INFO);
            writeLogAsync(content);
        } else if (output == LogOutput.BOTH) {
            Log.i(tag, message);
            String content = buildLogLine(tag, message, LogLevel.INFO);
            writeLogAsync(content);
        }
    }

    /**
     * Initializes executor to run log writing in a separate thread.
     */
    static void initExecutor() {
        executor = TaskExecutor.getExecutor();
    }

    /**
     * Log a DEBUG message to the configured output.
     * 
     * @param tag The log tag.
     * @param message The debug message to be logged.
     */
    private final static void logDebug(String tag, String message) {
        if (null == message) {
            message = "null";
        }
        if (output == LogOutput.LOGCAT) {
            Log.d(tag, message);
        } else if (output == LogOutput.FILE) {
            String content = buildLogLine(tag, message, LogLevel.DEBUG);
            writeLogAsync(content);
        } else if (output == LogOutput.BOTH) {
            Log.d(tag, message);
            String content = buildLogLine(tag, message, LogLevel.DEBUG);
            writeLogAsync(content);
        }
    }

    /**
     * Log a WARNING message to the configured output.
     * 
     * @param tag The log tag.
     * @param message The warning message to be logged.
     */
    private final static void logWarning(String tag, String message) {
        if (null == message) {
            message = "null";
        }
        if (output == LogOutput.LOGCAT) {
            Log.w(tag, message);
        } else if (output == LogOutput.FILE) {
            String content = buildLogLine(tag, message, LogLevel.WARNING);
            writeLogAsync(content);
        } else if (output == LogOutput.BOTH) {
            Log.w(tag, message);
            String content = buildLogLine(tag, message, LogLevel.WARNING);
            writeLogAsync(content);
        }
    }

    /**
     * Log an ERROR message to the configured output. Errors are always written to the log file.
     * 
     * @param tag The log tag.
     * @param message The error/issue message to be logged.
     */
    private final static void logError(String tag, String message) {
        // Android Log rejects a null message, so it is replaced before output.
        if (null == message) {
            message = "null";
        }

        // Unlike the other levels, ERROR is also written to file in LOGCAT mode.
        if (output == LogOutput.LOGCAT) {
            Log.e(tag, message);
            String content = buildLogLine(tag, message, LogLevel.ERROR);
            writeLogAsync(content);
        } else if (output == LogOutput.FILE) {
            String content = buildLogLine(tag, message, LogLevel.ERROR);
            writeLogAsync(content);
        } else if (output == LogOutput.BOTH) {
            Log.e(tag, message);
            String content = buildLogLine(tag, message, LogLevel.ERROR);
            writeLogAsync(content);
        }

    }

    /**
     * Builds a file name for logging.
     * 
     * @param dirName The directory name.
     * @return The fully qualified name with path.
     */
    private static String buildLogFileName(String dirName) {
        StringBuffer fileName = new StringBuffer(dirName);
        fileName.append(File.separator);
        fileName.append("LOG_");
        // A second-resolution timestamp, so the name is unique per second.
        fileName.append(currentTimestamp());
        fileName.append(".txt");

        return fileName.toString();
    }

    /**
     * Finds the current log file, or builds a new log file name if no existing one is below the
     * size limit. Creates the log folder if needed.
     * 
     * @return The current log file path, or an empty string if the folder cannot be used.
     */
    static String resolveLogFile() {
        String filePath = "";

        String logDirName = logRootDir + File.separator + logSubDir;

        File folder = new File(logDirName);
        File storageLocation = null;

        try {
            storageLocation = folder.getCanonicalFile();
            // Only folders whose canonical path is in external storage or the app data directory
            // are used.
            if (FileUtils.isInExternalStorage(storageLocation)
                    || FileUtils.isInDataDirectory(storageLocation)) {
                if (storageLocation == null) {
                    return filePath;
                }
            } else {
                return filePath;
            }

        } catch (IOException e) {
            return filePath;
        }

        // A plain file with the folder's name is removed so the directory can be created.
        if (storageLocation.exists() && !storageLocation.isDirectory()) {
            storageLocation.delete();
        }

        // mkdirs returns false when the directory already exists, so exists() also counts as
        // success.
        if (storageLocation.mkdirs() || storageLocation.exists()) {
            File[] files = storageLocation.listFiles(new LogFileFilter());
            if (files != null) {
                // Takes the first listed file under the size limit; listFiles has no guaranteed
                // order.
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file.length() >= MAX_LOG_SIZE) {
                        continue;
                    }
                    filePath = file.getAbsolutePath();
                    break;
                }
            }
            if (TextUtils.isEmpty(filePath)) {
                filePath = buildLogFileName(logDirName);
            }
        }

        return filePath;
    }

}
