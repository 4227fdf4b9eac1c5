/*
 * Runs one download: run checks the network setting, tryConnect marks the entity as downloading,
 * registers this thread in the shared lists and opens a ranged GET from the saved byte count,
 * handleResponse checks storage, and startDownload writes the body into the local file at that
 * offset. Each outcome ends in markCompleted, markPaused or markFailed, which update the entity,
 * persist it through DownloadInfoDao and post messages to WebFragment's main handler. cancel and
 * pause only set the cancelled flag, which transferData reads once per buffer, so a stop takes
 * effect after the next read returns.
 */
package com.huawei.support.mobile.enterprise.module.download.thread;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.common.entity.DownloadEntity;
import com.huawei.support.mobile.enterprise.common.utils.NetworkUtils;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.module.download.dao.DownloadInfoDao;
import com.huawei.support.mobile.enterprise.module.web.ui.WebFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

/*
 * Downloads a single entity over HTTP, resuming from the bytes already on disk.
 * 
 * Entity status values: 0 completed, 1 downloading, 2 waiting, 3 paused, 4 failed.
 * Entity type values: 1 finished download, 2 download in progress.
 */

public class DownloadThread implements Runnable {
	public static final Object sLock = new Object();
	public static final Object sFileLock = new Object();
	private HttpURLConnection connection;
	/**
	 * Bytes in the local file including those from earlier sessions; the mark methods copy it into
	 * entity.down.
	 */
	private int downloadedBytes = 0;
	protected DownloadEntity entity;
	public Context context;
	protected boolean cancelled = false;
	private DownloadListener listener;
	private static final String LOG_TAG = DownloadThread.class
			.getSimpleName();
	private File localFile;
	/**
	 * Counts tryConnect calls: only a timeout on the first call makes run try once more.
	 */
	private int retryCount = 0;

	public DownloadThread(Context context, DownloadEntity entity,
			DownloadListener listener) {
		this.context = context;
		this.entity = entity;
		this.listener = listener;
	}

	/**
	 * Each stream is closed in its own try, so a failing file close still closes the input;
	 * closing one that startDownload already closed has no effect.
	 */
	private void closeStreams(RandomAccessFile rafi, InputStream ri) {

		if (rafi != null) {
			try {
				rafi.close();
			} catch (IOException e) {
				Logger.logThrowable(DownloadThread.LOG_TAG, e);
			}
		}
		if (ri != null) {
			try {
				ri.close();
			} catch (IOException e) {
				Logger.logThrowable(DownloadThread.LOG_TAG, e);
			}
		}
	}

	private void transferData(final RandomAccessFile ra,
			final InputStream input, final DownloadEntity entity)
			throws IOException {
		final byte[] buf = new byte[4096];
		int progress1 = 0;
		int progress2 = 0;
		for (;;) {
			final int nread = input.read(buf);
			if (nread == -1) {
				break;
			}
			// The flag is checked after a read but before the write, so the bytes just read are
			// discarded and downloadedBytes still matches the file when markPaused saves it.
			if (cancelled) {
				markPaused(entity);
				return;
			}
			// Progress is posted only when the integer percent grows: with total 1,000,000, going
			// from 5,000 to 9,096 bytes stays at 0% and sends nothing, while 9,096 to 13,192
			// reaches 1% and sends.
			progress1 = (int) (((float) entity.down / entity.total) * 100);
			downloadedBytes += nread;
			ra.write(buf, 0, nread);
			entity.down = downloadedBytes;
			progress2 = (int) (((float) entity.down / entity.total) * 100);
			// report progress only when at least one percent has been added
			if (progress2 - progress1 >= 1 && entity.down < entity.total) {
				sendProgress(entity.down, entity.total,
						entity.id, entity.status);
			}
			// A body longer than total is cut off here: down is clamped so the check below marks
			// completion.
			if (entity.down > entity.total) {
				entity.down = entity.total;
				break;
			}

		}
		// Only an exact match marks completion; a stream that ends short returns without changing
		// the status.
		if (entity.down == entity.total) {
			markCompleted(entity);
		}

	}

	private boolean tryConnect(final DownloadEntity entity) {
		retryCount++;
		markStarted(entity);
		prepareConnection(entity);
		try {
			if (entity != null) {
				if (connection == null) {
				} else {
					// Starts from the saved count, which prepareConnection has reset to 0 if the
					// local file is missing.
					downloadedBytes = entity.down;
					connection.connect();
					if (connection.getResponseCode() == 200) {
						// the server ignored the range and sends the whole file from the start
						downloadedBytes = 0;
						entity.down = 0;
					}
					if (connection.getResponseCode() == 206 || connection.getResponseCode() ==200) {
						// A length of -1 means the response had no Content-Length; handleResponse
						// needs it for total, so the entity is marked failed instead.
						if (-1 == connection.getContentLength()) {
							markFailed(entity);
						} else {
							handleResponse(entity);
						}
					} else if (connection.getResponseCode() == 408) {
						// 408 is HTTP Request Timeout; sendStatus(1) reports it before the entity
						// is marked failed.
						sendStatus(1);
						markFailed(entity);
					} else {
						markFailed(entity);
					}
				}
			}
		} catch (final IOException e) {
			// Other I/O errors, and timeouts after the first attempt, mark the entity failed.
			if ((e instanceof SocketTimeoutException)
					|| (e instanceof ConnectTimeoutException)) {
				// the first timeout lets the caller try once more
				if (retryCount == 1) {
					return false;
				} else if (retryCount > 1) {
					markFailed(entity);

				}
			} else {
				markFailed(entity);
			}

			Logger.logThrowable(LOG_TAG, e);
		} finally {
			// handleResponse runs inside this try, so the connection stays open through the whole
			// transfer and is dropped only afterwards.
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
		}
		// Every outcome except a first timeout returns true, failures included, so run does not
		// retry them.
		return true;
	}

	private void handleResponse(final DownloadEntity entity) {
		// total comes from Content-Length only on a fresh start; a resumed 206 response covers
		// only the remaining range, so the stored total is kept.
		if (entity.down == 0) {
			entity.total = connection.getContentLength();
			DownloadInfoDao.getInstance().updateFileLength(entity, this.context);
		}
		if (listener != null) {
			// check the remaining storage before downloading
			listener.onStorageCheck(this, entity);

		}
		// The listener can only set the cancelled flag, so this code still runs; a cancelled
		// thread then stops at its first read in transferData.
		if (!FileUtils.isExternalStorageMounted()) {
			markPaused(entity);
			sendResult(1);
		} else if (FileUtils.getAvailableStorageSize() < entity.total - entity.down) {
			markPaused(entity);
			sendResult(0);
		} else if (entity.down < entity.total) {
			startDownload(entity);
		} else {
			// down at or above total is marked completed without any transfer.
			markCompleted(entity);
		}

	}

	private void startDownload(final DownloadEntity entity) {

		RandomAccessFile ra = null;
		InputStream input = null;
		if (entity != null) {
			try {
				input = connection.getInputStream();
				if (input == null) {
				} else {
					// A failed mkdirs is only logged; opening the file below then throws and the
					// entity is marked failed.
					final File file = new File(StoragePaths.downloadDir);
					if (!fileExists(file)) {
						if (file.mkdirs()) {
						} else {
							Logger.debug("DownloadThread",
									"download mkdirs failed!");
						}
					}
					localFile = resolveLocalFile(entity.name);
					// rwd mode writes each content update synchronously to storage, and seek
					// places new bytes after those already saved, or at 0 after a 200 reset.
					ra = new RandomAccessFile(localFile, "rwd");
					ra.seek(entity.down);
					if (input != null) {
						transferData(ra, input, entity);
					}
					ra.close();
					input.close();
				}
			} catch (final MalformedURLException e) {
				Logger.logThrowable(LOG_TAG, e);
				markFailed(entity);
			} catch (final IOException e) {
				if ((e instanceof SocketTimeoutException)
						|| (e instanceof ConnectTimeoutException)) {
					sendStatus(1);
				}
				markFailed(entity);

				Logger.error(LOG_TAG, e.getMessage());
			} finally {
				closeStreams(ra, input);
			}
		}

	}

	public void sendStatus(int status) {
		final Message msg = new Message();
		final Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		bundle.putInt("type", 1);
		msg.setData(bundle);
		if (WebFragment.getMainHandle() != null) {
			WebFragment.getMainHandle().sendMessage(msg);
		}
	}
	public void sendEntityStatus(int id,int status){
		final Message msg = new Message();
		final Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putInt("status", status);
		bundle.putInt("type", 10);
		msg.setData(bundle);
		if (WebFragment.getMainHandle() != null) {
			WebFragment.getMainHandle().sendMessage(msg);
		}
	}

	public void sendProgress(int down, int total, int id, int status) {
		final Message msg = new Message();
		final DownloadEntity downloadEntity=new DownloadEntity();
		downloadEntity.id=id;
		downloadEntity.down=down;
		downloadEntity.status=status;
		final Bundle bundle = new Bundle();
		bundle.putInt("down", down);
		bundle.putInt("total", total);
		bundle.putInt("id", id);
		bundle.putInt("status", status);
		bundle.putInt("type", 2);
		msg.setData(bundle);
		// Progress is saved and posted only while the handler exists and the download manager page
		// is shown; otherwise nothing is saved or sent.
		if (WebFragment.getMainHandle() != null&&WebFragment.isAtDownManagerPage()) {
			DownloadInfoDao.getInstance().saveDownloadedBytes(downloadEntity, context);
			WebFragment.getMainHandle().sendMessage(msg);
		}
	}

	public void prepareConnection(final DownloadEntity entity) {
		int downLoadedFileLength = 0;
		if (entity != null) {
			sendEntityStatus(entity.id, entity.status);
			try {
				final URL url = new URL(entity.url);
				localFile = resolveLocalFile(entity.name);
				// A missing local file restarts from byte 0 and saves that, so the Range header
				// matches what is on disk.
				if (!localFile.exists()) {
					downLoadedFileLength = 0;
					entity.down=0;
					DownloadInfoDao.getInstance().saveDownloadedBytes(entity, this.context);
				} else {
					downLoadedFileLength = entity.down;
				}
				connection = (HttpURLConnection) (url.openConnection());
				connection.setRequestMethod("GET");
				connection.setConnectTimeout(20000);
				connection.setReadTimeout(15000);
				// Requests everything from the saved offset, e.g. bytes=4096- after 4096 bytes; a
				// 200 reply to it is handled in tryConnect.
				connection.setRequestProperty("Range", "bytes="
						+ downLoadedFileLength + "-");
				connection.setRequestProperty("Connection", "Keep-Alive");
				String cookie = AppConfig.getCookie(context);
				if (TextUtils.isEmpty(cookie)) {
					cookie = "no_cookie";
				}
				connection.setRequestProperty("cookie", cookie);

			} catch (final MalformedURLException e) {
				markFailed(entity);
				Logger.logThrowable(LOG_TAG, e);
			} catch (final IOException e) {
				markFailed(entity);
				Logger.logThrowable(LOG_TAG, e);
			}
		}

	}

	/**
	 * cancel and pause set the same flag; either way transferData ends in markPaused, not a
	 * separate cancelled state.
	 */
	public boolean cancel() {
		cancelled = true;
		return true;
	}

	public boolean fileExists(final File dir) {
		return dir.exists();
	}

	/**
	 * The name is joined to the download directory and its canonical form must lie inside it: ../x
	 * throws IOException, and the trailing separator keeps a sibling such as dl2 from matching dl.
	 */
	private static File resolveLocalFile(final String name) throws IOException {
		final File file = new File(StoragePaths.downloadDir + name);
		String basePath = new File(StoragePaths.downloadDir).getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (!file.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("download file is outside the download directory");
		}
		return file;
	}

	public void pause() {
		cancelled = true;

	}

	public void sendResult(int status) {
		final Message msg = new Message();
		final Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		bundle.putInt("type", 9);

		msg.setData(bundle);
		if (WebFragment.getMainHandle() != null) {
			WebFragment.getMainHandle().sendMessage(msg);
		}
	}

	public void markStarted(final DownloadEntity entity) {
		if (entity != null) {
			entity.status = 1;
			entity.type = 2;
			DownloadInfoDao.getInstance().updateTypeAndStatus(entity, this.context);
			DownloadManager.downloadingThreads.add(this);
			StoragePaths.downloadItems.add(this);
		}
	}

	public DownloadEntity getEntity() {
		return entity;
	}

	public void markPaused(final DownloadEntity entity) {
		if (entity != null) {
			entity.status = 3;
			entity.type = 2;
			entity.down = downloadedBytes;
			// When WebFragment.isDestroy() returns true, the status write is skipped and the flag
			// reset to false; the byte count is still saved.
			if(!WebFragment.isDestroy()){
				DownloadInfoDao.getInstance().updateTypeAndStatus(entity,this.context);
			}else{
				WebFragment.setDestroy(false);
			}
			
			DownloadInfoDao.getInstance().saveDownloadedBytes(entity, this.context);
			sendProgress(entity.down, entity.total, entity.id, entity.status);

		}
	}

	public void markCompleted(final DownloadEntity entity) {
		if (entity != null) {
			entity.status = 0;
			entity.type = 1;
			entity.down = entity.total;
			DownloadInfoDao.getInstance().updateTypeAndStatus(entity, this.context);
			DownloadInfoDao.getInstance().saveDownloadedBytes(entity, this.context);
			sendProgress(entity.down, entity.total, entity.id, entity.status);
			sendEntityStatus(entity.id, entity.status);
			DownloadManager.downloadingThreads.remove(this);
			StoragePaths.downloadItems.remove(this);
		}
	}

	public void markFailed(final DownloadEntity entity) {
		if (entity != null) {
			entity.status = 4;
			entity.type = 2;
			entity.down = downloadedBytes;
			DownloadInfoDao.getInstance().updateTypeAndStatus(entity, this.context);
			DownloadInfoDao.getInstance().saveDownloadedBytes(entity, this.context);
			// resumeFromFile then overwrites the stored byte count with the file's real length,
			// and the row is reread so the posted status and progress match the database.
			resumeFromFile(entity);
			DownloadEntity	entity1= DownloadInfoDao.getInstance().queryById(context, entity.id);
			if (entity1 != null) {
				sendEntityStatus(entity1.id, entity1.status);
				sendProgress(entity1.down, entity1.total, entity1.id,
						entity1.status);
			}
		}
		DownloadManager.downloadingThreads.remove(this);
		StoragePaths.downloadItems.remove(this);
	}

	@Override
	public boolean equals(final Object obj) {
		boolean result = false;
		if (obj instanceof DownloadThread) {
			// List.remove and executor.remove use this equals, so they drop the first thread whose
			// entity equals this one's.
			result = ((DownloadThread) obj).getEntity().equals(getEntity());
		}
		return result;
	}

	public void resumeFromFile(final DownloadEntity entity) {
		final File file = new File(StoragePaths.downloadDir
				+ entity.name);
		if (file == null) {
		} else {
			if (!file.exists()) {
				DownloadInfoDao.getInstance().updateDownloadedBytes(entity, this.context,0);
			} else {
				Log.e(LOG_TAG,"filesize = " + entity.total + "  the file in localsize = " + file.length());
				if ((int)file.length() > entity.total) {
					DownloadInfoDao.getInstance().updateDownloadedBytes(entity, this.context,entity.total);
				} else {
					DownloadInfoDao.getInstance().updateDownloadedBytes(entity, this.context,(int)file.length());
				}

			}

		}
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void run() {
		// With isWifiEnabledByDefault set, connecting needs getNetworkType to return 2; otherwise
		// any value but 1 will do. In the other cases the entity is paused, with downloadedBytes
		// set first so the saved count is kept.
		if (AppConfig.isWifiEnabledByDefault(context)) {
			if (2 == NetworkUtils.getNetworkType(context)) {
				boolean connect_state = tryConnect(entity);
				if (!connect_state) {
					tryConnect(entity);
				}

			} else {
				downloadedBytes = entity.down;
				markPaused(entity);
			}
		} else if (1 != NetworkUtils.getNetworkType(context)) {
			boolean connect_state = tryConnect(entity);
			if (!connect_state) {
				tryConnect(entity);
			}

		} else {
			downloadedBytes = entity.down;
			markPaused(entity);
		}
		// Every run ends by leaving both lists, whatever the outcome.
		DownloadManager.downloadingThreads.remove(this);
		StoragePaths.downloadItems.remove(this);
	}

}
