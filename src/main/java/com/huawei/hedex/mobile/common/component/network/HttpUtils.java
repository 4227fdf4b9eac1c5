package com.huawei.hedex.mobile.common.component.network;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * http请求工具类
 */
public class HttpUtils
{
    private static final String TAG = HttpUtils.class.getSimpleName();

    /**
     * 取消url对应的请求
     * 
     * @param url url地址
     * @return 是否成功取消
     */
    public static boolean cancel(String url)
    {
        boolean ret = false;

        if (!TextUtils.isEmpty(url))
        {
            ret = HttpTaskScheduler.getInstance().remove(url);
        }

        return ret;
    }

    /**
     * post a request to server
     * 
     * @param url url of request
     * @param params parameters of post request
     * @param listener listener for post request
     * @return false if invalid url
     */
    public static boolean post(String url, HashMap<String, Object> params, HttpRequestListener listener)
    {
        boolean ret = false;
        if (!TextUtils.isEmpty(url))
        {
            HttpRequest request = new HttpRequest(url);

            request.setMethod("POST");
            request.setParams(params);
            // The URL is set again after construction; the scheduler keys on the base URL, not
            // this value.
            request.setUrl(url);

            HttpAsyncTask task = new HttpAsyncTask(request, listener);
            // Passing false means a second call for the same URL while one is tracked is ignored.
            HttpTaskScheduler.getInstance().addTask(task, false);
            // True only means the URL was non-empty; the scheduler may still have rejected the
            // task.
            ret = true;
        }
        return ret;
    }

    /**
     * get a request to server
     * 
     * @param url url of request
     * @param params parameters of request
     * @param listener listener for the request
     * @return false if invalid para
     */
    public static boolean get(String url, HashMap<String, Object> params, HttpRequestListener listener)
    {
        boolean ret = false;

        if (!TextUtils.isEmpty(url))
        {
            HttpRequest request = new HttpRequest(url);

            request.setMethod("GET");
            request.setParams(params);
            request.setUrl(url);

            HttpAsyncTask task = new HttpAsyncTask(request, listener);
            HttpTaskScheduler.getInstance().addTask(task, false);
            ret = true;
        }

        return ret;
    }
}
