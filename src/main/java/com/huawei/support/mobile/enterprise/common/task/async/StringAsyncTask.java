/*
 * Runs on AsyncTask's background thread and passes only the first argument to process, which
 * returns an empty string here.
 */
package com.huawei.support.mobile.enterprise.common.task.async;

import android.os.AsyncTask;

public class StringAsyncTask extends AsyncTask<String, Integer, String> {
    @Override
    public String doInBackground(String... strings) {
        return processAll(strings);
    }

    public String processAll(String... strings) {
        // Calling with no strings throws ArrayIndexOutOfBoundsException.
        return process(strings[0]);
    }

    public String process(String url) {
        return "";
    }
}
