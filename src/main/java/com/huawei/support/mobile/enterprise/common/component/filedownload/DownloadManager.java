/*
 * Process-wide coordinator for file downloads. init must run first: it opens the download
 * database, creates the cache directory and starts a fixed thread pool. enqueue and resume store a
 * row, wrap it in a DownloadTask, record the task by id in a concurrent map and submit it. Each
 * task removes itself through untrack when its run ends. pause stops live tasks or deletes stored
 * ones. findTask reports a url's most recent row, treating unfinished rows with no live task as
 * paused.
 */
package com.huawei.support.mobile.enterprise.common.component.filedownload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.common.utils.PathUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件多线程下载
 * Manages file downloads.
 */
public class DownloadManager {

    private static final String tag = DownloadManager.class.getSimpleName();
    /**
     * Lazily created under the class lock in getInstance. Its fields are filled later by init.
     */
    private static DownloadManager instance;
    private SQLiteDatabase database;
    private Context context;
    private DownloadDao dao;
    /**
     * Holds only tasks that have been queued and have not yet finished run. pause and resume use
     * membership here to decide between a live task and a stored row.
     */
    private ConcurrentHashMap<Long, DownloadTask> tasks;
    /**
     * Stays null until init creates it, and enqueue and resume submit to it without a check.
     * isInitialized reports this field.
     */
    private ExecutorService executor;

    private DownloadManager() {
        this.dao = new DownloadDao();
        this.tasks = new ConcurrentHashMap<Long, DownloadTask>();
    }

    /**
     * 获取单列对象
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 
     *  生成新文件名
     */
    private String generateFileName(String url, String filename) {
        // Builds a name only when none was given. For example, currentTimeMillis 1000 and
        // url.hashCode() 42 give "1000_42". The url must be non-null.
        return TextUtils.isEmpty(filename) ? System.currentTimeMillis() + "_" + url.hashCode() : filename;
    }

    /**
     * 打开数据库
     * @param context
     */
    private void initDatabase(Context context,String filename) {
        // The filename argument is not used. A null context leaves both the stored context and the
        // database as they were.
        if (context != null) {
            this.context = context;
            database = DatabaseOpener.openDatabase(FDDatabaseHelper.class, context);
        }

    }

    /**
     * 删除任务
     * 
     * @param downloadId
     */
    private void removeTask(long downloadId) {
        // Deletes the stored row first. For any status other than completed (3), it also deletes a
        // file of the same name found in cacheDir. The lookup uses the name in cacheDir, not the
        // row's localPath.
        DownloadInfo task = dao.findById(downloadId, database);
        if (task != null) {
            dao.delete(task, database);
            // 未完成的任务删除本地文件
            if (task.status != 3) {
                task.localPath = PathUtils.checkPath(task.localPath);
                File file = FileUtils.findFileInDirectory(StoragePaths.cacheDir, task.filename);
                if (file != null) {
                    file.delete();
                }
            }
        }
    }


    /**
     * Without a localPath, the file goes to cacheDir under a given or generated name. With a
     * localPath, the filename is used as passed, and a null filename makes insert skip the row and
     * return -1 as the id.
     */
    public long enqueue(String url, String filename, String localPath, DownloadListener listener) {
        // 构造Task
        DownloadInfo task = new DownloadInfo();
        task.filename = filename;
        task.url = url;
        task.downloadedSize = 0L;
        task.totalSize = 0L;
        if (TextUtils.isEmpty(localPath)) {
            task.filename = generateFileName(url, filename);
            task.localPath = StoragePaths.cacheDir + File.separator + task.filename;
        } else {
            task.localPath = localPath;
        }

        // Deleting any leftover file with this name in cacheDir keeps DownloadTask from mistaking
        // it for a partial download and resuming from its length.
        File file = FileUtils.findFileInDirectory(StoragePaths.cacheDir, task.filename);
        if (file != null) {
            file.delete();
        }
        // 状态：等待下载
        task.status = 0;

        // 数据库插入一条记录
        task.downloadId = dao.insert(task, database);

        DownloadTask downloadTask = new DownloadTask(task, context, this);
        downloadTask.addListener(listener);
        // The task is recorded before it is submitted, so pause can find it as soon as it starts.
        tasks.put(task.downloadId, downloadTask);

        // 提交到任务队列中执行
        executor.submit(downloadTask);
        return task.downloadId;

    }

    /**
     * 判断任务是否被下载
     */
    public DownloadInfo findTask(String url) {
        // The status change below affects only the returned object and is not written back to the
        // database. For example, a row stored with status 1 and no live task comes back with
        // status 2.
        DownloadInfo info = dao.findByUrl(url, database);

        if (info != null) {
            DownloadTask task = tasks.get(info.downloadId);
            if (task == null) {
                if (info.status == 0 || info.status == 1) {
                    info.status = 2;
                }
            }
        }

        return info;
    }

    /**
     * Called by DownloadTask at the end of run, which lets resume requeue the same id afterwards.
     */
    void untrack(long downloadId) {
        tasks.remove(downloadId);
    }

    /** True once init has set up the executor and the database. */
    public boolean isInitialized() {
        return executor != null;
    }

    /**
     * 初始化下载线程和下载的目录
     * @param context 上下文环境
     * @param filename 文件名
     * @param threads  开启线程数
     */
    public void init(Context context,String filename ,int threads) {
        // The database opens before the pool exists. threads must be at least 1, or
        // newFixedThreadPool throws IllegalArgumentException.
        initDatabase(context,filename);

        File baseDir = new File(StoragePaths.cacheDir);
        if (!baseDir.exists()) {
            boolean result = baseDir.mkdirs();
            if (!result) {
                Logger.debug(tag, "create download dir failed .");
            }
        }
        executor = Executors.newFixedThreadPool(threads);

    }

    /**
     * 停止并删除多个下载任务
     * @param downloadIds  多个下载任务
     */
    public void pause(long... downloadIds) {
        // A live task is flagged with code 2, and its own thread then deletes the row and file. An
        // id with no live task is removed right away on the calling thread.
        for (long downloadId : downloadIds) {
            DownloadTask task = tasks.get(downloadId);
            if (task != null) {
                // 停止码 2：删除任务
                task.stop(2);

            } else {
                // 移除
                removeTask(downloadId);
            }

        }
    }


    /**
     * 恢复下载任务
     */
    public boolean resume(long downloadId, DownloadListener listener) {
        // Returns false only when the id is already live. It also returns true when no row exists
        // and nothing is queued.
        DownloadTask task = tasks.get(downloadId);
        if (task != null) {
            return false;
        } else {
            // 从数据库中取出任务
            DownloadInfo info = dao.findById(downloadId, database);
            if (info != null) {
                // The stored downloadedSize is kept. DownloadTask measures progress again from the
                // local file's length when it starts.
                info.status = 0;
                dao.update(info, database);
                // 添加到任务队列
                task = new DownloadTask(info, context, this);
                task.addListener(listener);
                tasks.put(info.downloadId, task);
                executor.submit(task);
            }
        }
        return true;
    }
}
