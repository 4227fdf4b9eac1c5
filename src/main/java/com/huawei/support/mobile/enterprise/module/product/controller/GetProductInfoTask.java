/*
 * Runs the subclass's doRequest for the URL given at construction on AsyncTask's background
 * thread, then hands the returned string to doResult on the main thread.
 */
package com.huawei.support.mobile.enterprise.module.product.controller;

import android.os.AsyncTask;

/**
 * 获取产品信息
 *
 */
abstract class GetProductInfoTask extends AsyncTask<Void, Void, String>
{
    private String url;

    public abstract String doRequest(String url);

    public abstract void doResult(String result);

    public GetProductInfoTask(String url)
    {
        this.url = url;
    }

    protected String doInBackground(Void... params)
    {
        return doRequest(url);
    }

    protected void onPostExecute(final String result)
    {
        doResult(result);
    }
}
