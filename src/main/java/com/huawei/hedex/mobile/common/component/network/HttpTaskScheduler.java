/*
 * Runs HTTP requests as AsyncTasks on one shared executor and keeps a map from each request's base
 * URL hash to its task, so a request can be found, replaced or cancelled by URL. Each addTask
 * overload funnels valid input into addTask(task, replaceExists), which checks the task, cancels
 * any task already stored under the same key when replacing, stores the new one and starts it. The
 * public remove overloads derive a key the same way and end in the private remove(long), which
 * drops the entry and cancels the task if it has not finished. The instance is created lazily, and
 * its executor is set before getInstance first returns it.
 */
package com.huawei.hedex.mobile.common.component.network;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 网络任务管理器
 */
public class HttpTaskScheduler
{
    private static final String TAG = HttpTaskScheduler.class.getSimpleName();

    /**
     * 默认链接线程数
     */
    private final static int DEFAULT_THREAD_NUM = 5;

    /**
     * Created and initialized only inside the synchronized getInstance, so the executor is
     * assigned before any caller can reach addTask.
     */
    private static HttpTaskScheduler instance;

    /**
     * 以请求URL的hashCode为键，便于快速获取对应的异步任务。
     */
    private ConcurrentHashMap<Long, HttpAsyncTask> tasks = new ConcurrentHashMap<Long, HttpAsyncTask>();

    /*
     * 线程池
     */
    private ExecutorService executorService;

    /**
     * 获取单例
     * 
     * @return 网络任务管理器
     */
    public static synchronized HttpTaskScheduler getInstance()
    {
        if (instance == null)
        {
            instance = new HttpTaskScheduler();
            instance.init();
        }

        return instance;
    }

    /**
     * 初始化网络线程池
     */
    private void init()
    {
        // 线程池
        executorService = TaskExecutor.getExecutor();
    }

    /**
     * 删除任务，未结束的任务会被取消
     * 
     * @param taskID 任务ID
     * @return 是否成功取消
     */
    private boolean remove(long taskID)
    {
        // Returns true only when a still-unfinished task was found and cancel(true) accepted it; a
        // finished task's entry is still dropped but false is returned, as it is for an unknown
        // key.
        HttpAsyncTask currentTask = tasks.remove(taskID);
        if (null != currentTask)
        {
            if (currentTask.getStatus() != AsyncTask.Status.FINISHED)
            {
                return currentTask.cancel(true);
            }
        }

        return false;
    }

    /**
     * 在线程池中添加一个网络异步请求，已存在的相同请求会被替换
     * 
     * @param task 需要执行的异步请求
     * @return 已提交执行的任务；请求无效时返回null
     */
    public HttpAsyncTask addTask(HttpAsyncTask task)
    {
        return addTask(task, true);
    }

    /**
     * 在线程池中添加一个网络异步请求
     * 
     * @param task 需要执行的异步请求
     * @param replaceExists 如果存在相同的异步请求，是否替换（新的异步请求会被执行）
     * @return 已提交执行的任务；请求无效或未替换已有请求时返回null
     */
    public HttpAsyncTask addTask(HttpAsyncTask task, boolean replaceExists)
    {
        HttpAsyncTask retTask = null;
        // An AsyncTask can be executed only once, so only a PENDING task with a valid request is
        // accepted; anything else falls through and null is returned.
        if (null != task && null != task.getHttpRequest() && task.getHttpRequest().isValid()
            && task.getStatus() != AsyncTask.Status.FINISHED && task.getStatus() != AsyncTask.Status.RUNNING)
        {
            // The key is the base URL's int hashCode widened to long; getTaskByUrl and
            // remove(String) hash the plain string they are given, so they reach this task only
            // when that string hashes the same as its base URL.
            final long taskID = task.getHttpRequest().getBaseUrl().hashCode();

            if (tasks.containsKey(taskID))
            {
                if (!replaceExists)
                {
                    return retTask;
                }

                retTask = tasks.get(taskID);

                // The old task leaves the map and is cancelled with interruption if unfinished;
                // retTask is overwritten below by the newly started task.
                tasks.remove(taskID);
                if (retTask != null && retTask.getStatus() != AsyncTask.Status.FINISHED)
                {
                    retTask.cancel(true);
                }
            }

            tasks.put(taskID, task);

            // From Honeycomb on, executeOnExecutor puts the task on the shared pool; older
            // platforms use execute(), which runs on AsyncTask's own default executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                retTask = (HttpAsyncTask)task.executeOnExecutor(executorService);
            }
            else
            {
                retTask = (HttpAsyncTask)task.execute();
            }

        }

        return retTask;
    }

    /**
     * 在线程池中添加一个网络异步请求
     * 
     * @param request 需要执行的异步请求
     * @param listener 网络响应
     * @return 已提交执行的任务；请求无效时返回null
     */
    public HttpAsyncTask addTask(HttpRequest request, HttpRequestListener listener)
    {
        HttpAsyncTask task = null;
        if (null != request && request.isValid())
        {
            // Passes true, so an existing task for the same base URL is cancelled and replaced.
            task = addTask(new HttpAsyncTask(request, listener), true);
        }

        return task;
    }

    /**
     * 在线程池中添加一个网络异步请求
     * 
     * @param url url地址
     * @param listener 网络响应
     * @return 已提交执行的任务；url为空时返回null
     */
    public HttpAsyncTask addTask(String url, HttpRequestListener listener)
    {
        HttpAsyncTask task = null;
        if (!TextUtils.isEmpty(url))
        {
            HttpRequest request = new HttpRequest(url);
            // Both cookie flags are enabled for URL-only requests; callers needing other settings
            // build an HttpRequest and use the overload above.
            request.setSendCookie(true);
            request.setSyncCookie(true);

            task = addTask(request, listener);
        }

        return task;
    }

    /**
     * 返回正在执行的异步任务集合
     * 
     * @return 异步任务集合
     */
    public ArrayList<HttpAsyncTask> getRunningTasks()
    {
        ArrayList<HttpAsyncTask> tagList = new ArrayList<HttpAsyncTask>();

        // A snapshot of whatever the map holds at this moment, not filtered by status; later map
        // changes do not alter the returned list.
        tagList = Collections.list(tasks.elements());

        return tagList;
    }

    /**
     * 获取URL对应的异步任务
     * 
     * @param url URL地址
     * @return 异步任务
     */
    public HttpAsyncTask getTaskByUrl(String url)
    {
        HttpAsyncTask task = null;
        if (!TextUtils.isEmpty(url))
        {
            final long taskID = url.hashCode();
            task = tasks.get(taskID);
        }

        return task;
    }

    /**
     * 从调度器中删除网络异步请求
     * 
     * @param task 需要删除的异步请求
     */
    public boolean remove(HttpAsyncTask task)
    {
        boolean ret = false;
        if (null != task && null != task.getHttpRequest() && task.getHttpRequest().isValid())
        {
            // Keyed by base URL like addTask, so this cancels whichever task is currently stored
            // under that key, which need not be the instance passed in.
            final long taskID = task.getHttpRequest().getBaseUrl().hashCode();
            ret = remove(taskID);
        }

        return ret;
    }

    /**
     * 从调度器中删除网络请求
     * 
     * @param request 需要删除的网络请求
     * @return 是否成功取消
     */
    public boolean remove(HttpRequest request)
    {
        boolean ret = false;
        if (null != request && request.isValid())
        {
            final long taskID = request.getBaseUrl().hashCode();
            ret = remove(taskID);
        }

        return ret;
    }

    /**
     * 删除指定url的请求
     * 
     * @param url url地址
     * @return 是否成功取消
     */
    public boolean remove(String url)
    {
        boolean ret = false;

        if (!TextUtils.isEmpty(url))
        {
            final long taskID = url.hashCode();
            ret = remove(taskID);
        }

        return ret;
    }
}
