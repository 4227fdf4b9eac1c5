/*
 * Runs one DownloadTask's HTTP download on a background thread, streaming the response into the
 * task's file path and reporting start, progress and finish to the task's listener and, when
 * enabled, to a status-bar notification drawn with RemoteViews. DownloadManager creates and runs
 * it; doInBackground clears any old file, marks the task RUNNING and downloads, then onPostExecute
 * marks it FINISHED, removes it from the manager and shows a success or failure notice. If the
 * AsyncTask is cancelled, onCancelled deletes the file, marks it CANCELED, removes it and clears
 * the notification. The notification id is always the task id.
 */
package com.huawei.hedex.mobile.common.component.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RemoteViews;

import com.huawei.hedex.mobile.common.R;
import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

@SuppressWarnings("rawtypes") 
class DownloadAsyncTask extends AsyncTask {

	/**
	 * 日志tag
	 */
	private static final String TAG = DownloadAsyncTask.class.getSimpleName();

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 下载任务
	 */
	private DownloadTask task;

	/**
	 * 状态栏通知管理器
	 */
	private NotificationManager notificationManager;

	/**
	 * 状态栏通知
	 */
	private Notification notification;

	/**
	 * 状态栏通知显示视图
	 */
	private RemoteViews remoteViews;

	/**
	 * 计时器
	 */
	private int updateCounter = 0;

	/**
	 * 单个下载任务，使用至多1MB的缓冲区接收。
	 * 1K = 1024B
	 */
	private static final int BUFFER_SIZE = 1024 * 1024;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param task
	 */
	DownloadAsyncTask(Context context, DownloadTask task) {
		this.context = context;
		this.task = task;
		// Fetched before cancelNotification runs below, which needs the manager to clear any
		// notice left under the same id.
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 先取消状态栏通知
		cancelNotification();
		// 状态栏通知
		if (task.isShowNotification()) {
			// The notification and remoteViews are built only when the task wants a notification;
			// they stay null otherwise, so every later notification update is gated on the same
			// isShowNotification flag.
			this.notification = new Notification();
			this.notification.icon = android.R.drawable.stat_sys_download_done;
			this.remoteViews = new RemoteViews(context.getPackageName(), R.layout.status_bar_download_notifications);
			this.remoteViews.setTextViewText(R.id.tv_status_bar_download_notifications_filename, task.getFileName());
			this.remoteViews.setTextViewText(R.id.tv_status_bar_download_notifications_createtime, formatCreateTime());
			this.notification.contentView = this.remoteViews;
			// 点击状态栏后自动清除通知
			this.notification.flags = Notification.FLAG_AUTO_CANCEL;
		}
	}

	/**
	 * 在子线程中做的事情，执行下载动作
	 * 
	 * @param params
	 * @return
	 */
	protected Integer prepareAndDownload(String... params) {
		// 1.删除文件
		task.deleteFile();
		// 2.修改任务状态为“进行中”
		task.setStatus(DownloadStatus.RUNNING);
		// 3.任务开始回调
		notifyStart();
		// 创建下载目录
		FileUtils.getOrCreateDirectory(task.getDirectory());
		// 开始下载文件
		return downloadFile();
	}

	/**
	 * 执行实际的下载任务。
	 * @return 0
	 */
	private int downloadFile() {
		// Every catch sets result to 0 as well, so the returned value is always 0; success is
		// judged later by comparing downloaded with contentLength.
		int result = 0;
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			// 初始化数据
			task.setDownloaded(0);
			// 建立连接
			URL url = new URL(task.getUrl());
			connection = (HttpURLConnection) url.openConnection();
			// Both the connect and the read timeout are 30 seconds.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setDoInput(true);
			// 获取文件大小
			if (task.getContentLength() <= 0) {
				// A length set in advance is kept; otherwise the header value is used, which is -1
				// when the server sends none, leaving the percentage at 0 and the finish check
				// reporting failure.
				task.setContentLength(connection.getContentLength());
			}
			int chunk = -1;
			byte[] buffer = new byte[BUFFER_SIZE];
			// Reported once before any bytes arrive, so the listener first sees downloaded at 0.
			notifyProgress();
			// 读取数据 , 循环读直到读到数据结尾
			outputStream = new FileOutputStream(task.getFilePath());
			inputStream = connection.getInputStream();
			// isCancelled is tested before each read, but the status check comes after the read,
			// so a chunk read just as the status leaves RUNNING is dropped without being written.
			while (!isCancelled() && (((chunk = inputStream.read(buffer)) != -1) && task.getStatus() == DownloadStatus.RUNNING)) {
				outputStream.write(buffer, 0, chunk);
				// downloaded grows by each chunk, e.g. three reads of 1048576, 1048576 and 500
				// bytes give 2097652.
				task.setDownloaded(task.getDownloaded() + chunk);
				notifyProgress();
			}
			outputStream.flush();
		} catch (MalformedURLException e) {
			Logger.logThrowable(TAG, e);
			result = 0;
		} catch (FileNotFoundException e) {
			Logger.logThrowable(TAG, e);
			result = 0;
		} catch (IOException e) {
			Logger.logThrowable(TAG, e);
			result = 0;
		} finally {
			// Each stream is closed in its own try so a failure closing one does not stop the
			// other or the disconnect.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					Logger.logThrowable(TAG, e);
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Logger.logThrowable(TAG, e);
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return result;
	}

	/**
	 * 通知任务开始
	 */
	private void notifyStart() {
		if (task != null) {
			if (task.getListener() != null) 
				task.getListener().onStart(task);
			if (task.isShowNotification())
				updateNotificationBar();
		}
	}

	/**
	 * 通知下载进度
	 */
	private void notifyProgress() {
		if (task.getListener() != null) 
			task.getListener().onProgress(task);
		if (task.isShowNotification())
			updateNotificationBar();
	}

	/**
	 * 通知任务结束
	 */
	private void notifyFinished() {
		if (task != null) {
			if (task.getListener() != null) 
				task.getListener().onFinish(task);
			// The progress layout is swapped for the done layout whether the download succeeded or
			// not; only the text and tap action differ.
			if (task.isShowNotification()) {
				// 显示下载完成
				remoteViews.setViewVisibility(R.id.ll_status_bar_download_notifications_progress, View.GONE);
				remoteViews.setViewVisibility(R.id.ll_status_bar_download_notifications_done, View.VISIBLE);
				int resId = R.string.check_update_download_successed;
				// 自定义的Intent，系统会自动选择判断为安卓安装软件；
				Intent intent = new Intent(Intent.ACTION_VIEW);
				//在通知栏启动Intent必须要添加此项设置
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// 若已下载完成
				if (task.getDownloaded() > 0 && task.getDownloaded() == task.getContentLength()) {
					// Success needs at least one byte and a count equal to the reported length;
					// tapping then opens the file with the APK MIME type so the installer handles
					// it.
					intent.setDataAndType(Uri.fromFile(FileUtils.findFileInDirectory(task.getDirectory(), task.getFileName())),
					        "application/vnd.android.package-archive");
					// FLAG_ONE_SHOT lets the tap action fire only once.
					PendingIntent pI = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT);
					notification.contentIntent = pI;
				} else {
					resId = R.string.check_update_download_failed;
				}
				remoteViews.setTextViewText(R.id.tv_status_bar_download_notifications_done, context.getResources().getString(resId));
				// Posting under the same id replaces the progress notification.
				notificationManager.notify((int) task.getTaskId(), notification);
			}
		}
	}

	/**
	 * 更新状态栏
	 */
	private void updateNotificationBar() {
		// Only every 20th call refreshes the bar: counter values 0, 20, 40 and so on pass, so the
		// first call always updates.
		if (updateCounter++ % 20 == 0) {
			Logger.debug(TAG, "[updateNotificationBar]");
			// 下载进度
			int percent = computePercent();
			Logger.debug(TAG, "[updateNotificationBar] percent : " + percent);
			remoteViews.setTextViewText(R.id.tv_status_bar_download_notifications_progress, percent + "%");
			remoteViews.setInt(R.id.pb_status_bar_download_notifications_progress, "setProgress", percent);
			notificationManager.notify((int) task.getTaskId(), notification);
		}
	}

	/**
	 * 计算进度百分比
	 * 
	 * @return
	 */
	private int computePercent() {
		int percent = 0;
		if (task.getContentLength() > 0 && task.getDownloaded() > 0) {
			// 获得百分比
			percent = (int) (task.getDownloaded() * 100 / task.getContentLength());
			if (percent > 100) {
				percent = 100;
			}
		} else {
			percent = 0;
		}
		return percent;
	}

	/**
	 * 格式化创建时间
	 * 
	 * @return
	 */
	private String formatCreateTime() {
		// Produces hour and zero-padded minute with the hour unpadded, e.g. 9 hours and 5 minutes
		// gives 9:05.
		long timeInMillis = task.getCreateTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		StringBuffer buffer = new StringBuffer();
		buffer.append(calendar.get(Calendar.HOUR_OF_DAY));
		buffer.append(":");
		int time = calendar.get(Calendar.MINUTE);
		if (time < 10) {
			buffer.append("0");
		}
		buffer.append(time);
		return buffer.toString();
	}

	/**
	 * 删除状态栏通知
	 */
	private void cancelNotification() {
		// The task id comes from a String hashCode, so the cast to int loses nothing.
		this.notificationManager.cancel((int) task.getTaskId());
	}

	/**
	 * 将自己从任务列表中删除
	 */
	private void removeTask() {
		// The manager is a singleton, so this reaches the same instance that started the task and
		// drops its map entry.
		DownloadManager.getInstance(context).cancel(task.getTaskId());
	}

	/**
	 * 停止
	 */
	void stop() {
		// Only the notice is cleared here; the manager's cancel calls this and then cancels the
		// AsyncTask itself.
		cancelNotification();
	}

	/**
	 * 结束后在主线程执行，修改UI
	 *
	 * @param result
	 */
	protected void finishDownload(Integer result) {
		Logger.debug(TAG, "[onPostExecute]");
		super.onPostExecute(result);
		// 1.修改任务状态为“结束”
		task.setStatus(DownloadStatus.FINISHED);
		// 2.删除任务
		removeTask();
		// 3.通知任务执行结束
		notifyFinished();
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// The cast works because DownloadManager passes a String[] as the params array; its
		// contents are not read.
		return prepareAndDownload((String[]) params);
	}

	@Override
	protected void onCancelled() {
		Logger.debug(TAG, "[onCancelled]");
		// AsyncTask calls this on the main thread in place of onPostExecute once the task was
		// cancelled.
		super.onCancelled();
		// 1.删除文件
		task.deleteFile();
		// 2.修改任务状态为“中断”
		task.setStatus(DownloadStatus.CANCELED);
		// 3.将自己从任务队列中删除
		removeTask();
		// 4.取消状态栏通知
		cancelNotification();
	}

	@Override
	protected void onPostExecute(Object result) {
		finishDownload((Integer)result);
	}
}
