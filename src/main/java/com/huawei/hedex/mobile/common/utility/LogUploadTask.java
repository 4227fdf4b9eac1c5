package com.huawei.hedex.mobile.common.utility;

import android.os.AsyncTask;

/**
 * This is an AsyncTask that will be used to write log contents to the log file.
 * 
 */
class LogUploadTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Saves the content to be written to the log file.
     */
    String content;

    /**
     * Path of the file where the log will be stored.
     */
    String filePath;

    /**
     * Builds a LogUploadTask for the given content.
     * 
     * @param content The string to be logged.
     */
    public LogUploadTask(String content) {
        super();
        // The path is chosen here rather than in the background, so it may be empty when the
        // folder cannot be used.
        this.filePath = Logger.resolveLogFile();
        this.content = content;

        // Runs after the caller has already read executor, so the first write may get a null
        // executor.
        if (Logger.executor == null) {
            Logger.initExecutor();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return FileUtils.appendToFile(this.filePath, this.content);
    }
}
