/*
 * Runnable that one download runs as on the manager's pool. run opens its own database handle and
 * calls download while the task is running, up to five attempts in a row without progress. Each
 * attempt sends a ranged HTTP request from the local file's current length. It appends on a
 * partial response and otherwise starts the file over. It streams the body in chunks, saving
 * progress and notifying listeners after each chunk. stop, called from another thread, sets flags
 * that run reads at the end to keep the row as paused or delete the row and file. run then
 * untracks itself, notifies listeners and closes its database.
 */
package com.huawei.support.mobile.enterprise.common.component.filedownload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class DownloadTask implements Runnable {

    private static final String tag = DownloadTask.class.getSimpleName();

    private DownloadInfo task;

    private SQLiteDatabase database;

    private Context context;

    /**
     * Set false only by stop. It is checked after each chunk is read and before each new attempt.
     */
    private boolean running;

    /**
     * Stays -1 until stop. run treats 1 as keep-as-paused and 2 as delete the row and file.
     */
    private int stopCode;

    private DownloadManager manager;

    private Set<DownloadListener> listeners;

    /**
     * Counts attempts since the last chunk arrived. A download that makes progress gets a fresh
     * set of five attempts.
     */
    private int retryCount;

    private DownloadDao dao;

    DownloadTask(DownloadInfo task, Context context, DownloadManager manager) {
        this.running = true;
        this.stopCode = -1;
        this.retryCount = 0;
        this.dao = new DownloadDao();
        this.task = task;
        this.context = context;
        this.manager = manager;
    }

    /**
     * 下载文件
     */
    private boolean download() {


        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        try {

            // 状态：下载中
            task.status = 1;

            // get local file
            File cacheFile = new File(task.localPath);
            long rangeStart = 0;


            if (cacheFile.exists()) {
                rangeStart = cacheFile.length();
            }

            // The Range header asks for bytes from this offset onward. For example, a 4000-byte
            // partial file sends "bytes=4000-".
            task.downloadedSize = rangeStart;

            // Http connection
            URL url = new URL(task.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);

            // 断点续传 Range: bytes=([0-9]+)-([0-9]+)
            conn.setRequestProperty("RANGE", "bytes=" + rangeStart + "-");

            // getContentLength connects and returns -1 when the length is unknown. For a ranged
            // request it is the remaining length, so 4000 bytes on disk out of 10000 stores 6000.
            if(task.totalSize <= 0) {
                task.totalSize = (long) conn.getContentLength();
            }


            dao.update(task, database);
            notifyListeners();


            // Append mode keeps earlier bytes so that the resumed range continues the file; a server
            // that answers with the whole body instead of a partial one restarts the file.
            boolean append = rangeStart > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            // Without append the file is truncated, so the counter restarts to match the bytes
            // actually on disk.
            if (!append) {
                task.downloadedSize = 0L;
            }
            fos = new FileOutputStream(cacheFile, append);
            is = conn.getInputStream();

            // Each read fills at most 100000 bytes.
            byte[] buffer = new byte[100000];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                // The stop check comes after a read, so a chunk read after stop is dropped
                // unwritten. This keeps downloadedSize equal to the file length.
                if (!running)
                    break;
                retryCount = 0;

                fos.write(buffer, 0, len);
                task.downloadedSize += len;

                // update database
                dao.update(task, database);
                // Progress is written to the database and pushed to listeners once per chunk.
                notifyListeners();
            }



        } catch (MalformedURLException e) {
            Logger.logThrowable(tag, e);
            return false;
        } catch (FileNotFoundException e) {
            Logger.logThrowable(tag, e);
            return false;
        } catch (IOException e) {
            // A false return sends run into another attempt. Runtime exceptions are not caught
            // here and reach run's handler.
            Logger.logThrowable(tag, e);
            return false;
        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.logThrowable(tag, e);
                }
            if (is != null)
                try {
                    is.close();
                } catch (IOException ex) {
                    Logger.logThrowable(tag, ex);
                }
            if (conn != null)
                conn.disconnect();
        }

        // Also reached when the loop broke because of stop, so run sees success even for a paused
        // or deleted task.
        return true;
    }

    /**
     * Listeners run on the pool thread and all receive the same mutable DownloadInfo.
     */
    private void notifyListeners() {
        if (listeners != null && listeners.size() > 0) {
            for (DownloadListener listener : listeners) {
                listener.onUpdate(task);
            }
        }
    }

    /**
     * Only sets flags. The worker reacts after its current read or before its next attempt.
     */
    public void stop(int code) {
        this.running = false;
        this.stopCode = code;
        // 状态：已暂停
        task.status = 2;
    }


    /**
     * The set is created on the first call even for a null listener. Adding the same listener
     * twice keeps one entry.
     */
    public void addListener(DownloadListener listener) {
        if (listeners == null)
            listeners = Collections.synchronizedSet(new HashSet<DownloadListener>());
        if (listener != null)
            listeners.add(listener);

    }

    @Override
    public void run() {
        // Each run opens its own handle and closes it in its last step.
        Logger.debug(tag, "in run()");

        // 打开数据库
        database = DatabaseOpener.openDatabase(FDDatabaseHelper.class, context);

        try {
            // retryCount++ < 5 allows five attempts. Five failures with no chunk leave status 1,
            // and the else branch below stores it.
            while (retryCount++ < 5 && this.running) {
                // 下载成功跳出
                if (download()) {
                    // 状态：已完成
                    task.status = 3;
                    break;
                }
            }
        } catch (Exception e) {
            // Any runtime exception ends the attempts at once. Execution then falls through to the
            // same final bookkeeping.
            Logger.error(tag, "download failed , had retry 5 times .");
            Logger.logThrowable(tag, e);
        }

        // After a stop, status is 3 from the success path. Code 1 resets it to 2 and stores it,
        // code 2 marks it 5 and deletes the row and file, and other codes store nothing.
        if (!running) {
            if (stopCode == 1) {
                task.status = 2;
                dao.update(task, database);
            }
            // stopCode== 2 is delete
            else if (stopCode == 2) {
                task.status = 5;
                dao.delete(task, database);
                File file = new File(task.localPath);
                if(file.exists())
                {
                    file.delete();
                }

            }
        }
        else {
            dao.update(task, database);
        }
        // Untracking comes before the final notification, so a listener may call resume for this
        // id from onUpdate.
        manager.untrack(task.downloadId);
        notifyListeners();
        DatabaseOpener.closeDatabase(database);
    }

}
