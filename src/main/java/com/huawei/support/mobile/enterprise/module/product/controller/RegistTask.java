package com.huawei.support.mobile.enterprise.module.product.controller;

import android.os.AsyncTask;

/**
 * @ClassName: RegistTask
 * @Description: 注册产品任务
 * 
 */
abstract class RegistTask extends AsyncTask<Void, Void, String> {
    /**
     * @Fields url : 网络请求url
     */
    private String url;

    /**
     * @param url
     *            url字符串
     */
    public RegistTask(String url) {
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        // AsyncTask runs this on a background thread, so doRequest must not touch views.
        return doRequest(url);
    }

    /**
     * @param url
     *            String
     * @return String
     */
    public abstract String doRequest(String url);

    /**
     * @param result
     *            String
     */
    public abstract void doResult(String result);

    @Override
    protected void onPostExecute(String result) {
        // This runs on the UI thread after doInBackground, so doResult may update the UI with the
        // result.
        doResult(result);
    }
}
