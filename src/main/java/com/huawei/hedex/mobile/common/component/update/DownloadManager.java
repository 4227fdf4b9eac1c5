/*
 * Process-wide entry point for downloads: download builds a DownloadTask from a URL, directory and
 * file name, wraps it in a DownloadAsyncTask, runs it on the shared TaskExecutor pool and returns
 * the task id. Running tasks sit in a map keyed by task id until cancel removes them;
 * DownloadAsyncTask calls cancel itself when it finishes or is cancelled. The default directory is
 * fixed from the context given on first use.
 */
package com.huawei.hedex.mobile.common.component.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 下载器
 */
public class DownloadManager {

	/**
	 * 默认文件下载目录
	 */
	private static String downloadDir = "";

	/**
	 * 执行器
	 */
	private ExecutorService executor;

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 下载器
	 */
	private static DownloadManager instance;

	/**
	 * 所有下载任务
	 */
	private ConcurrentHashMap<Long, DownloadAsyncTask> tasks = new ConcurrentHashMap<Long, DownloadAsyncTask>();

	/**
	 * 下载器单例
	 * 
	 * @param context
	 * @return
	 */
	public static DownloadManager getInstance(Context context) {
		// The first context passed is kept for the life of the singleton; later contexts are
		// ignored.
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	/**
	 * 单例初始化
	 * 
	 * @param context
	 */
	private DownloadManager(Context context) {
		this.context = context;
		// External cache is preferred and internal cache used when it is unavailable.
		File downloadDir = this.context.getExternalCacheDir();
		if (downloadDir == null)
			downloadDir = this.context.getCacheDir();
		DownloadManager.downloadDir = downloadDir.getAbsolutePath();
		this.executor = TaskExecutor.getExecutor();
	}

	/**
	 * 根据指定的下载链接生成下载到本地的文件名
	 * 
	 * @param url
	 * @return
	 */
	private String generateFileName(String url) {
		// Builds the URL hash, an underscore, then year-month-day-hour with the zero-padded minute
		// and the unpadded second run together, so 9:05:07 ends the name with 9057.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		StringBuffer buffer = new StringBuffer();
		buffer.append(url.hashCode());
		buffer.append("_");
		buffer.append(calendar.get(Calendar.YEAR));
		buffer.append("-");
		buffer.append(calendar.get(Calendar.MONTH) + 1);
		buffer.append("-");
		buffer.append(calendar.get(Calendar.DATE));
		buffer.append("-");
		buffer.append(calendar.get(Calendar.HOUR_OF_DAY));
		int time = calendar.get(Calendar.MINUTE);
		if (time < 10) {
			buffer.append("0");
		}
		buffer.append(time);
		buffer.append(calendar.get(Calendar.SECOND));
		return buffer.toString();
	}

	/**
	 * 新建下载任务
	 * 
	 * @param task
	 */
	private void startTask(DownloadTask task) {
		DownloadAsyncTask asyncTask = new DownloadAsyncTask(this.context, task);
		// Ids come from the URL hash, so a second download of the same URL overwrites the earlier
		// map entry.
		this.tasks.put(task.getTaskId(), asyncTask);
		if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.PENDING) {
			// From API 11 the task runs on the shared five-thread pool; older systems use
			// AsyncTask's default execute.
			if (Build.VERSION.SDK_INT >= 11) {
				// OS Level 3.0 , 新增了并行执行器
				asyncTask.executeOnExecutor(this.executor, new String[0]);
			} else {
				asyncTask.execute(new String[0]);
			}
		}
	}

	/**
	 * 创建下载任务
	 * 
	 * @param downloadUrl
	 * @param dir
	 * @param fileName
	 * @return
	 */
	public long download(String downloadUrl, String dir, String fileName, DownloadListener listener) {
		// An empty URL starts nothing and returns -1; an empty directory or file name falls back
		// to the cache directory or a generated name.
		if (!TextUtils.isEmpty(downloadUrl)) {
			if (TextUtils.isEmpty(dir))
				dir = DownloadManager.downloadDir;
			if (TextUtils.isEmpty(fileName))
				fileName = generateFileName(downloadUrl);
			DownloadTask task = new DownloadTask(downloadUrl);
			task.setFileName(fileName);
			task.setListener(listener);
			task.setDirectory(dir);
			task.setCreateTime(System.currentTimeMillis());
			long taskId = task.getTaskId();
			startTask(task);
			return taskId;
		} else {
			return -1;
		}
	}

	/**
	 * 取消下载任务
	 * 
	 * @param taskId
	 */
	public boolean cancel(long taskId) {
		boolean result = false;
		// The entry is removed first, so a second cancel for the same id returns false;
		// cancel(true) also interrupts the worker thread.
		DownloadAsyncTask task = this.tasks.remove(taskId);
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.stop();
			result = task.cancel(true);
		}
		return result;
	}
}
