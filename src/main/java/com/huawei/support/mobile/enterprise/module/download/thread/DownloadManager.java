/*
 * Holds the static state behind every download: enqueueDownload wraps a DownloadEntity in a
 * DownloadThread and submits it to one shared executor, and each thread adds itself to
 * downloadingThreads and StoragePaths.downloadItems once it starts connecting. Pause and cancel
 * find a task by entity id, first among running threads and then in the executor's queue, and
 * either set its cancelled flag or pull it from the queue. Worker threads request storage warnings
 * through postDialog; DialogHandler, dialogEnabled and DialogDismissListener hold back new dialogs
 * until the open one is dismissed.
 */
package com.huawei.support.mobile.enterprise.module.download.thread;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.common.entity.DownloadEntity;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.module.download.dao.DownloadInfoDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class is aim to control the whole download progress. It manages the task
 * and the user's operation.
 **/
public class DownloadManager {

	// Threads that are currently downloading
	public final static List<DownloadThread> downloadingThreads = new ArrayList<DownloadThread>();
	/**
	 * With an unbounded queue the pool never grows past its single core thread, so tasks run one
	 * at a time in submission order; the lookups below cast queue entries to DownloadThread, so
	 * only DownloadThread instances may be submitted.
	 */
	public final static ThreadPoolExecutor executor = new ThreadPoolExecutor(1,
			5, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	/**
	 * -1 means not yet loaded; initQuota fills it from AppConfig once, and StorageChecker adds it
	 * to the bytes still needed.
	 */
	static long lastQuota = -1;
	static boolean dialogEnabled = true;
	private static Handler dialogHandler = new DialogHandler();
	// Checks the free storage before a download starts
	private static DownloadListener storageListener = new StorageChecker();

	/**
	 * Restore the background breaking download
	 * 
	 * @param context
	 */
	public static void restoreDownloads(final Context context) {

		// Running entities are enqueued before waiting ones, so the single worker resumes them in
		// that order.
		final ArrayList<DownloadEntity> Downloading;
		// status 1: downloading
		Downloading = DownloadInfoDao.getInstance().queryByStatus(context,
				1);
		if (Downloading != null) {
			for (int i = 0; i < Downloading.size(); i++) {
				enqueueDownload(context, Downloading.get(i));
			}
		}
		// status 2: waiting
		final ArrayList<DownloadEntity> Waiting = DownloadInfoDao
				.getInstance().queryByStatus(context,
						2);
		if (Waiting != null) {
			for (int i = 0; i < Waiting.size(); i++) {

				enqueueDownload(context, Waiting.get(i));

			}
		}

	}

	/**
	 * Create new task and add it to the thread pool
	 * 
	 * @param context
	 * @param entity
	 */
	public static void enqueueDownload(final Context context,
			final DownloadEntity entity) {
		DownloadThread task;
		Log.d("ManagerDownloadThread", "downloadFile()");
		// Loads the reserved size before any task can reach StorageChecker, so the check does not
		// use the initial -1.
		initQuota(context);
		for (final DownloadThread thread : downloadingThreads) {
			if (thread.getEntity().id == entity.id) {
				Log.e("ManagerDownloadThread", "You are Downloading!");
				return;
			}
		}
		final Iterator<Runnable> i = executor.getQueue().iterator();
		while (i.hasNext()) {
			task = (DownloadThread) i.next();
			if (task.getEntity().id == entity.id) {
				return;
			}
		}
		// a paused entity goes back to waiting
		if(entity.status==3){
			// Status and type are persisted before submission; entities with any other status are
			// submitted without a write.
			entity.status=2;
			entity.type=2;
			DownloadInfoDao.getInstance().updateTypeAndStatus(entity, context);
		}
		task = new DownloadThread(context, entity, storageListener);
		executor.execute(task);
	}

	/**
	 * Cancel the task,It has already been added to the thread pool
	 * 
	 * @param entity
	 * @param context
	 */
	public static void cancelDownload(final DownloadEntity entity,
			final Context context) {
		// A running match only has its flag set, so transferData saves it as paused at its next
		// read; a queued match is removed and never runs. No status is written here, and an
		// unknown id is only logged.
		Log.d("ManagerDownloadThread", "----1------------cancel--->>");
		if (entity != null) {
			DownloadThread task = null;
			for (final DownloadThread thread : downloadingThreads) {
				if (thread.getEntity().id == entity.id) {
					thread.cancel();
					Log.d("ManagerDownloadThread", "----2-----------cancel--->>");
					task = thread;
					break;
				}
			}
			if (task != null) {
				downloadingThreads.remove(task);
				StoragePaths.downloadItems.remove(task);
				return;
			}
			final Iterator<Runnable> i = executor.getQueue().iterator();
			while (i.hasNext()) {
				final DownloadThread queued = (DownloadThread) i.next();
				if (queued.getEntity().id == entity.id) {
					task = queued;
					break;
				}
			}
			if (task != null) {
				executor.remove(task);
				StoragePaths.downloadItems.remove(task);
				return;
			}
			if (entity != null) {
				Log.d("ManagerDownloadThread", "----3-----------cancel--->>");
			}
		}
	}

	/**
	 * Break downloads
	 * 
	 * @param context
	 */
	public static void pauseAll(final Context context) {
		// Only the stored status changes, to 3, for entities stored as downloading or waiting;
		// running threads and queued tasks are left as they are.
		final ArrayList<DownloadEntity> Downloading = DownloadInfoDao
				.getInstance().queryByStatus(context,
						1);
		if (Downloading != null) {
			for (int i = 0; i < Downloading.size(); i++) {
				final DownloadEntity entity = Downloading.get(i);
				entity.status = 3;
				DownloadInfoDao.getInstance().updateTypeAndStatus(entity,
						context);
			}
		}
		final ArrayList<DownloadEntity> Paused = DownloadInfoDao.getInstance()
				.queryByStatus(context, 2);
		if (Paused != null) {
			for (int i = 0; i < Paused.size(); i++) {
				final DownloadEntity entity = Paused.get(i);
				entity.status = 3;
				DownloadInfoDao.getInstance().updateTypeAndStatus(entity,
						context);
			}
		}

	}

	/**
	 * Break download
	 * 
	 * @param context
	 * @param entity
	 * @return false only if the entity is null.
	 */
	public static boolean pauseDownload(final Context context,
			final DownloadEntity entity) {
		if (entity != null) {
			DownloadThread task = null;
			Log.i("ManagerDownloadThread", downloadingThreads.size()+"!!!!!!!!!!!!!!");
			// A running match gets its flag set and leaves both lists at once, so its id can be
			// enqueued again; its paused status is written right away.
			for (final DownloadThread thread : downloadingThreads) {
				if (thread.getEntity().id == entity.id) {
					thread.pause();
					entity.status = 3;
					entity.type = 2;
					task = thread;
					Log.i("ManagerDownloadThread", "stopDownloadFile!!!!~s");
					break;
				}
			}
			if (task != null) {
				downloadingThreads.remove(task);
				StoragePaths.downloadItems.remove(task);
				DownloadInfoDao.getInstance().updateTypeAndStatus(entity,
						context);
				return true;
			}
			final Iterator<Runnable> i = executor.getQueue().iterator();
			while (i.hasNext()) {
				final DownloadThread queued = (DownloadThread) i.next();
				if (queued.getEntity().id == entity.id) {
					task = queued;
					break;
				}
			}
			if (task != null) {
				entity.status = 3;
				entity.type = 2;
				executor.remove(task);
				StoragePaths.downloadItems.remove(task);
				DownloadInfoDao.getInstance().updateTypeAndStatus(entity,
						context);
				return true;
			} else {
				return true;
			}

		} else {
			return false;
		}

	}

	/**
	 * Reset downloads
	 * 
	 * @param context
	 */
	public static void resetDownloads(final Context context) {
		final ArrayList<DownloadEntity> Waiting = DownloadInfoDao
				.getInstance().queryByStatus(context,
						2);
		// When any entity is stored as waiting, every task still in the queue is dropped, not only
		// the waiting ones.
		if (Waiting.size() > 0) {
			executor.getQueue().clear();
			executor.purge();
		}
		if (downloadingThreads.size() > 0) {
			Log.e("ManagerDownloadThread","downloadingList = " + downloadingThreads.size());
			final DownloadThread task = downloadingThreads.get(0);
			final DownloadEntity entity = task.getEntity();
			if (entity != null) {
				executor.remove(downloadingThreads.get(0));
				// Only the first running entry is handled: pauseDownload stops it and stores it as
				// paused, then the lines below clear both lists and store it as downloading (1)
				// again, so restoreDownloads will enqueue it.
				pauseDownload(context, entity);
				StoragePaths.downloadItems.clear();
				downloadingThreads.clear();
				entity.status = 1;
				entity.type = 2;
				DownloadInfoDao.getInstance().updateTypeAndStatus(entity, context);
				// Stored bytes follow the file on disk, capped at total: a missing file gives 0,
				// and with total 1000 a 1200-byte file gives 1000 while a 700-byte file gives 700.
				File file = new File(StoragePaths.downloadDir
						+ entity.name);
				if (file == null) {
				} else {
					if (!file.exists()) {
						DownloadInfoDao.getInstance().updateDownloadedBytes(entity,context,0);
					} else {
						Log.e
						("ManagerDownloadThread","filesize = " + entity.total+ "  the file in localsize = " + file.length());
						if ((int)file.length() > entity.total) {
							DownloadInfoDao.getInstance().updateDownloadedBytes(entity,context,entity.total);
						} else {
							DownloadInfoDao.getInstance().updateDownloadedBytes(entity,context,(int)file.length());
						}

					}

				}

			}

		}
		
	}

	/**
	 * Pop up a dialog when checking the file storage. Prompt to the user.
	 * 
	 * @param context
	 * @param resId
	 * @param titleId
	 */
	static void showDialog(final Context context, final int resId,
			final int titleId) {
		try {

			// The custom layout is set after show() because AlertDialog installs its own content
			// when first shown, which would replace an earlier setContentView.
			final AlertDialog dialog = new AlertDialog.Builder(context)
					.create();

			dialog.show();
			final Window window = dialog.getWindow();
			window.setContentView(R.layout.dialog);

			final Button positive = (Button) window.findViewById(R.id.positive);
			final View negative = window.findViewById(R.id.negative);
			positive.setVisibility(View.VISIBLE);
			negative.setVisibility(View.GONE);
			positive.setText(R.string.IDS_MB_sure);
			final TextView dialogText = (TextView) window
					.findViewById(R.id.dialog_text);

			// titleId fills the body text and resId the title, matching the order StorageChecker
			// passes its title and message strings.
			dialogText.setText(titleId);
			final TextView dialogTitle = (TextView) window
					.findViewById(R.id.dialog_title);
			dialogTitle.setText(resId);
			positive.setOnClickListener(new DialogClickListener(dialog));
			dialog.setOnDismissListener(new DialogDismissListener());
		} catch (final WindowManager.BadTokenException e) {
			Logger.logThrowable("ManagerDownloadThread",e);
		}
	}

	/**
	 * Init the download space
	 * 
	 * @param context
	 */
	private static final void initQuota(final Context context) {
		// A null context leaves lastQuota at -1, so a later call with a context still loads it;
		// once loaded, it is never reread.
		if (context == null) {
			return;
		}
		if (lastQuota == -1) {
			lastQuota = AppConfig.getFiledownloadReservedSize(context);
		}
	}

	/**
	 * Posts a request to show the storage dialog on the handler's thread
	 * 
	 * @param context
	 *            , resId, titleId
	 */
	static void postDialog(final Context context, final int resId,
			final int titleId) {
		// Packs resId into arg1, titleId into arg2 and the context into obj under what 0, the
		// order DialogHandler unpacks them in.
		final Message msg = dialogHandler.obtainMessage(0, resId, titleId,
				context);
		dialogHandler.sendMessage(msg);
	}
}
