/*
 * Writes crash stack traces into size-limited log files under LOG_DIR, keeps each file's MD5
 * through ErrorLogManager, and later zips the intact logs and uploads them. recordException runs
 * at crash time: it sets the send mode to 1, trims the directory to about 500 KB, picks or creates
 * the current file, appends a header with the trace and saves the file's hash. checkAndSend runs
 * later and either starts a SendLogTask thread, or asks the user first when sending is not enabled
 * and a crash is pending. onSendFinished resets the mode, deletes the archive and, on success,
 * removes all logs and hashes.
 */
package com.huawei.support.mobile.enterprise.common.exception;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.huawei.hedex.mobile.common.component.http.HttpRequester;
import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadParam;
import com.huawei.hedex.mobile.common.utility.AppVersionInfo;
import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.crypto.Md5Digest;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.common.entity.ErrorLogEntity;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * [功能简述]异常日志收集类
 *
 */
public class SendErrorLog
{
	public static final String TAG = SendErrorLog.class.getSimpleName();
	/**
	 * Path of the zip archive, set by updateZipFilePath before each send and read by zipLogFiles;
	 * it is static, so all instances share it.
	 */
	private static String zipFilePath;
	/**
	 * Holds the crash logs; zip archives are written to its parent directory instead, which
	 * deleteZipFiles clears of plain files.
	 */
	public static final String LOG_DIR = StoragePaths.logDir + File.separator + "EnterpriseSupport/crash";

	Context context;
	
	/**
	 * The app version name followed by an underscore, put in front of every log and zip name,
	 * giving names like <version>_<yyyyMMddHHmmss>.log.
	 */
	private String filePrefix = null;
	private ErrorLogManager errorLogManager;
	/**
	 * Set on the send thread by SendLogTask and cleared in onSendFinished. The field is not
	 * volatile, so checkAndSend may read a stale value from another thread.
	 */
	boolean isSending = false;
		

	public SendErrorLog(Context context)
	{
		this.context = context;
		this.errorLogManager = new ErrorLogManager(context);
		// Read once here, so every file name this instance creates carries the same version
		// prefix.
		filePrefix = AppConfig.getAppVersionName(context) + "_";
	}


	/**
	 * 获取日志文件总大小
	 * 
	 * @param files
	 * @return long KB
	 */
	private long getLogsSizeKb(String[] files)
	{
		long result = 0;

		for (int i = 0; i < files.length; i++)
		{
			String file = LOG_DIR + File.separator + files[i];
			File currentFile = new File(file);
			// A listed name may be a subdirectory or may have vanished since listing; such entries
			// add nothing to the total.
			if (!currentFile.exists() || !currentFile.isFile())
			{
				continue;
			}
			result += currentFile.length();
		}

		// Bytes are summed first and divided once, so two files of 600 bytes give 1200 / 1024 = 1
		// KB, not 0 + 0.
		return result / 1024L;
	}


	/**
	 * Read file content.
	 * 
	 * @param get_file
	 * @return String
	 */
	private String readFileContent(String get_file)
	{
	    // A path outside storage gives null, which callers treat as unreadable, while a directory
	    // gives an empty string.
	    if (!FileUtils.isPathInStorage(get_file)){
	        return null;
	    }
	    
		StringBuffer result = new StringBuffer();
		File file = new File(get_file);
		if (file.isDirectory())
		{
			return result.toString();
		}

		InputStream is = null;

		try
		{
			is = new FileInputStream(file);
			if (is != null)
			{
				// Decodes as UTF-8, the charset appendToFile writes, reading in 1024-character
				// chunks until read returns -1.
				InputStreamReader ir = new InputStreamReader(is, "UTF-8");
				BufferedReader in = new BufferedReader(ir);

				char[] data = new char[1024];
				int count;

				while ((count = in.read(data)) != -1)
				{
					result.append(data, 0, count);
				}

				is.close();
			}
		}
		catch (FileNotFoundException e)
		{
			Logger.logThrowable(TAG, e);
		}
		catch (IOException e)
		{
			Logger.logThrowable(TAG, e);
		}
		finally
		{
			try
			{
				if (is != null)
				{
					is.close();
				}
			}
			catch (IOException ex)
			{
				Logger.error(TAG, ex.toString());
			}
		}

		// After a read error the text collected so far is returned, so the result may be partial
		// or empty.
		return result.toString();
	}


	/**
	 * Append string to the end of specified file
	 * 
	 * @param content
	 * @param fileName
	 */
	private void appendToFile(String content, String fileName)
	{
	    if (!FileUtils.isPathInStorage(fileName))
	    {
	        return;
	    }
		content += "\n";

		RandomAccessFile randomFile = null;
		try
		{
			File file = new File(fileName);
			if (!file.exists())
			{
				file.createNewFile();
			}

			randomFile = new RandomAccessFile(file, "rw");
			// Seeking to the current length makes the write append instead of overwriting the
			// start of the file.
			randomFile.seek(file.length());
			randomFile.write(content.getBytes("utf-8"));

			randomFile.close();
		}
		catch (IOException e)
		{
			Logger.error(TAG, e.toString());
		}
		finally
		{
			if (randomFile != null)
			{
				try
				{
					randomFile.close();
				}
				catch (IOException e)
				{
					Logger.error(TAG, e.toString());
				}
			}
		}
	}


	/**
	 * 发送日志后，删除本地文件
	 * 
	 * @param isSendSuccess
	 */
	void onSendFinished(boolean isSendSuccess)
	{
		Logger.debug(TAG, "[onSendErrorLogFinished] successed : " + isSendSuccess);

		// Cleared first so that a later checkAndSend can start a new send.
		isSending = false;

		// Mode 0 stops checkAndSend from showing the dialog again until recordException sets 1
		// after the next crash.
		setErrorLogState(0);
		
		// The archive is removed on both outcomes; after a failure the .log files stay for the
		// next attempt.
		deleteZipFiles();

		if (isSendSuccess)
		{
			// clear md5 records from database
			ErrorLogManager manager = new ErrorLogManager(context);
			manager.clearAll();
			manager.close();

			// delete log files
			deleteAllLogFiles();
		}

		// The send runs on its own thread, which waits in Looper.loop() for the upload's answer:
		// that thread ends now.
		Looper looper = Looper.myLooper();
		// Checking against the main looper keeps a call from the UI thread, such as the cancel
		// button, from quitting the app's main loop.
		if (looper != null && looper != Looper.getMainLooper())
		{
			looper.quit();
		}
	}

	/**
	 * 组装日志头信息，包括时间，手机型号，操作系统版本，客户端版本等
	 * 
	 * @param throwable
	 * @return String
	 */
	private String buildLogHeader(String throwable)
	{
		StringBuilder infoBuilder = new StringBuilder();

		// current time
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		// phone model
		String model = Build.MODEL;
		// android os version
		String AndroidVersion = Build.VERSION.RELEASE;
		// app version
		String versionName = AppVersionInfo.getVersionName(context);

		// Builds four header lines followed by the trace: the timestamp, Phone:<model>,
		// OSVersion:<release>, APPVersion:<version name>, then the stack trace text.
		infoBuilder.append(timestamp).append("\n").append("Phone:").append(model).append("\n").append("OSVersion:").append(AndroidVersion).append("\n")
				.append("APPVersion:").append(versionName).append("\n").append(throwable);

		return infoBuilder.toString();
	}


	/**
	 * 保存当前日志的MD5
	 * 
	 * @param filePath
	 * @param filename
	 */
	private void saveLogMd5(String filePath, String filename)
	{
		// The whole file is hashed after the append, so the stored MD5 covers every record in the
		// file, not only the new one.
		String fileContent = readFileContent(filePath);
		if (fileContent != null)
		{
			ErrorLogEntity entity = new ErrorLogEntity();
			entity.filename = filename;
			entity.md5 = Md5Digest.digestString(fileContent);
			errorLogManager.saveEntry(entity);
			errorLogManager.close();
		}
	}

	/**
	 * 弹出提示对话框，提示是否发送日志
	 */
	private void showSendDialog()
	{
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// show comes before setContentView because AlertDialog installs its own layout when it is
		// first shown, which would replace a content view set earlier.
		dialog.show();
		// Touching outside does not close the dialog, but Back still cancels it, and
		// SendErrorCancelListener handles that case.
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		// layout of the send-log dialog
		window.setContentView(2130903092);
		Button sendBtn = (Button) window.findViewById(R.id.dlg_btn_send);
		Button cancelBtn = (Button) window.findViewById(R.id.dlg_btn_cancel);
		CheckBox checkBox = (CheckBox) window.findViewById(R.id.dlg_cb_remember);

		cancelBtn.setOnClickListener(new CancelClickListener(SendErrorLog.this, dialog));

		sendBtn.setOnClickListener(new SendClickListener(SendErrorLog.this, dialog, checkBox));

		dialog.setOnCancelListener(new SendErrorCancelListener(this));
	}


	/**
	 * 检查日志文件完整性
	 * 
	 * @param filePath
	 * @return 完整性<code>true</code>：日志文件完整 <code>false</code>：日志文件不完整
	 */
	final boolean isLogFileValid(String filePath)
	{
		
	    if (!FileUtils.isPathInStorage(filePath))
        {
	        return false;
        }
	    
		boolean isValid = false;
		File file = new File(filePath);
		if ((file.exists()) && (file.isFile()))
		{
			// if file is empty,return true
			if (file.length() == 0L)
			{
				isValid = true;
			}
			else
			{
				// A non-empty file is valid only if its current content hashes to the MD5 last
				// saved for its name, so a file with no stored hash, or one changed since the last
				// write, fails.
				String storeMd5 = errorLogManager.getMd5ByFilename(file.getName());

				if (!TextUtils.isEmpty(storeMd5))
				{
					String fileContent = readFileContent(filePath);
					if ((fileContent != null) && (Md5Digest.matches(fileContent, storeMd5)))
					{
						isValid = true;
					}
				}
			}
		}

		return isValid;
	}


	/**
	 * 执行发送日志操作
	 */
	final void sendErrorLog()
	{
		Logger.debug(TAG, "[sendErrorLog]");

		// 设置压缩文件路径
		updateZipFilePath();

		// send http request
		ArrayList<HttpUploadParam> params = getUploadParams();

		// if file is invalid or large than 500k, just return success
		if (params.size() == 0)
		{
			// Treating this as success makes onSendFinished delete every log and hash, including
			// logs skipped as invalid or too large, and quit the send thread's looper.
			onSendFinished(true);
		}
		else
		{
			HttpRequester.upload(params, new SendErrorUploadCallback(this), null);
		}
	}


	/**
	 * Returns at most one upload entry for the archive; the list is empty when there are no logs
	 * to zip, the archive is over 500 KB, or the URL comes back empty.
	 */
	private ArrayList<HttpUploadParam> getUploadParams()
	{
		ArrayList<HttpUploadParam> params = new ArrayList<HttpUploadParam>();
		HttpUploadParam param = new HttpUploadParam();

		// The size check truncates when dividing by 1024, so a 512,000-byte archive (500 KB) is
		// sent and a 513,024-byte one (501 KB) is not.
		File zipFile = zipLogFiles();

		// if file is invalid or large than 500k, just return success
		if ((zipFile != null) && (zipFile.length() / 1024L <= 500L))
		{
			Logger.debug(TAG, "[getUploadParams] file size(bytes) : " + zipFile.length());

			String fileMd5Str = Md5Digest.digestFile(zipFile);
			Logger.debug(TAG, "[getUploadParams] fileMd5Str : " + fileMd5Str);
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("md5", fileMd5Str);
			String url = ServerUrlManager.getInstance().getUrlWithParams("upload_logfile", urlParams);
			if (!TextUtils.isEmpty(url))
			{
				param.setFilePath(zipFile.getAbsolutePath());
				param.setUplaodUrl(url);
				params.add(param);
			}
		}

		return params;
	}


	private File[] listLogFiles()
	{
		File[] files = null;
		if (FileUtils.isPathInStorage(LOG_DIR))
		{
	        File file = new File(LOG_DIR);
	        if (file.exists() && file.isDirectory())
	        {
	            files = file.listFiles(new LogFileFilter(this));
	        }  
		}
		 
		// Null when LOG_DIR is outside storage or missing, which zipLogFiles handles the same way
		// as an empty directory.
		return files;
	}


	/**
	 * Zip all valid log files
	 * 
	 * @return File zipped file
	 */
	private File zipLogFiles()
	{
		File[] files = listLogFiles();

		if ((files == null) || (files.length <= 0))
		{
			return null;
		}

		File zipFile = new File(zipFilePath);
		if (zipFile.exists())
		{
			// deleteZipFiles removes every plain file next to LOG_DIR, not only this archive.
			deleteZipFiles();
		}

		FileOutputStream fos = null;
		ZipOutputStream zos = null;

		try
		{
			fos = new FileOutputStream(zipFile);
			zos = new ZipOutputStream(new BufferedOutputStream(fos));

			for (File file : files)
			{
				String name = file.getName();
				String content = readFileContent(file.getAbsolutePath());
				// Empty or unreadable logs get no entry, so the archive can end up with no entries
				// and is still returned.
				if (!TextUtils.isEmpty(content))
				{
					byte[] data = content.getBytes("UTF-8");

					ZipEntry ze = new ZipEntry(name);

					try
					{
						zos.putNextEntry(ze);
						zos.write(data);
						zos.closeEntry();
					}
					catch (IOException ex)
					{
						Logger.logThrowable(TAG, ex);
					}
				}
			}
		}
		catch (FileNotFoundException e)
		{
			Logger.logThrowable(TAG, e);
		}
		catch (UnsupportedEncodingException e)
		{
			Logger.logThrowable(TAG, e);
		}
		finally
		{
			if (zos != null)
			{
				try
				{
					zos.close();
				}
				catch (IOException ex)
				{
					Logger.logThrowable(TAG, ex);
				}
			}

			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException ex)
				{
					Logger.logThrowable(TAG, ex);
				}
			}
		}

		// The archive is returned even after a write error; the result is null only when no log
		// files were listed.
		return zipFile;
	}


	/**
	 * Delete all log files
	 */
	private void deleteAllLogFiles()
	{
		if (FileUtils.isPathInStorage(LOG_DIR))
		{
	        File dir = new File(LOG_DIR);
	        if (dir.exists() && dir.isDirectory())
	        {
	            // Deletes every name listed in LOG_DIR, not only the files LogFileFilter accepts.
	            String[] files = dir.list();
	            if (files != null)
	            {
	                for (String file : files)
	                {
	                    boolean successed = FileUtils.deleteFile(LOG_DIR + File.separator + file);
	                    Logger.debug(TAG, "[deleteAllLogFiles] file : " + file + " , successed : " + successed);
	                }
	            }
	        }
		}
	}


	/**
	 * Delete zipped files
	 */
	private void deleteZipFiles()
	{
	    if (FileUtils.isPathInStorage(LOG_DIR))
	    {
	        File dir = new File(LOG_DIR);
	        // Nothing is deleted when LOG_DIR itself is missing, even if its parent directory
	        // holds archives.
	        if ((!dir.exists()) || (!dir.isDirectory()))
	        {
	            return;
	        }

	        if (dir.getParentFile() == null)
	        {
	            return;
	        }

	        // Archives are kept in LOG_DIR's parent directory, so every regular file there is
	        // deleted; subdirectories, LOG_DIR among them, are left alone.
	        File parentDir = dir.getParentFile();
	        File[] files = parentDir.listFiles();

	        if (files != null)
	        {
	            for (File file : files)
	            {
	                if (file.isFile())
	                {
	                    boolean successed = FileUtils.deleteFile(parentDir.getAbsolutePath() + File.separator + file.getName());
	                    Logger.debug(TAG, "[deleteZipFiles] file : " + file + " , successed : " + successed);
	                }
	            }
	        }
	    }
	}


	/**
	 * Set zipped file's path
	 */
	private void updateZipFilePath()
	{
	    if (FileUtils.isPathInStorage(LOG_DIR))
	    {
	        File dir = new File(LOG_DIR);
	        if ((dir.exists()) && (dir.isDirectory()))
	        {
	            String timestamp = getTimestamp();

	            // Gives <parent of LOG_DIR>/<filePrefix><yyyyMMddHHmmss>.zip; when LOG_DIR is
	            // missing, the previous static value stays.
	            zipFilePath = new StringBuffer().append(dir.getParent()).append(File.separator).append(filePrefix).append(timestamp).append(".zip")
	                    .toString();	            
	        }
	    }
	}


	/**
	 * create a new log file name.
	 * 
	 * @return String
	 */
	private String createLogFileName()
	{
		String timestamp = getTimestamp();
		// The timestamp is fixed-width digits, so names with the same prefix sort by time; two
		// calls in the same second return the same name.
		return filePrefix + timestamp + ".log";
	}


	/**
	 * Get current timestamp
	 * 
	 * @return String
	 */
	private String getTimestamp()
	{
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
	}


	/**
	 * get current valid file.
	 */
	private String getCurrentLogFileName()
	{
		String fileName = "";

		File file = new File(LOG_DIR);
		// Creates LOG_DIR when it is absent, and returns an empty name only if that fails, which
		// makes recordException return false.
		if (!file.exists() && !file.mkdirs())
		{
			return fileName;
		}
		else
		{
			String[] list = file.list();
			if ((list == null) || (list.length == 0))
			{
				fileName = createLogFileName();
			}
			else
			{
				List<String> fileList = Arrays.asList(list);
				// The lexicographic sort puts the newest name for the current prefix last, and
				// that name is taken as the current log.
				Collections.sort(fileList);

				fileName = (String) fileList.get(fileList.size() - 1);

				String filePath = LOG_DIR + File.separator + fileName;

				// get file size
				long fileSize = FileUtils.getFileSizeKb(filePath);

				// if file size larger than 50k, then create a new log file.
				if (fileSize >= 50L)
				{
					// A file reported at 50 KB or more is left as it is, and the new record goes
					// into a new file.
					fileName = createLogFileName();
				}
				else
				{
					// check if file is valid, if invalid, delete it and create a
					// new log
					if (!isLogFileValid(filePath))
					{
						// delete file
						FileUtils.deleteFile(filePath);
						// update database
						errorLogManager.deleteByFilename(fileName);
						// create a new log file
						fileName = createLogFileName();
					}
				}
			}
		}

		return fileName;
	}


	/**
	 * Control log file size
	 */
	final boolean trimLogFiles()
	{
		boolean result = false;

		File file = new File(LOG_DIR);
		if ((!file.exists()) || (!file.isDirectory()))
		{
			return result;
		}
		String[] files = file.list();

		if (files == null)
		{
			return result;
		}

		long sumSize = getLogsSizeKb(files);
		List<String> fileList = Arrays.asList(files);
		Collections.sort(fileList);

		// if sum size large than 500K, delete the first file in sorted order.
		if (sumSize > 500L)
		{
			// Deletes the alphabetically first file, the oldest for one prefix, then recurses to
			// recompute the total. For example, files of 40 KB totalling 620 KB lose three files
			// and stop at 500, since only a total above 500 triggers a delete.
			FileUtils.deleteFile(LOG_DIR + File.separator + fileList.get(0));
			trimLogFiles();
		}

		// True whenever LOG_DIR could be listed; the result of the recursive call is ignored.
		result = true;
		return result;
	}


	/**
	 * Check if need to show log sending dialog
	 */
	public void checkAndSend()
	{
		Logger.debug(TAG, "[checkSendErrorLog] isSendingErrorLog : " + isSending);

		// delete zipped files
		deleteZipFiles();

		if (!isSending)
		{
			// With sending enabled through the dialog checkbox, trimming and upload run on a new
			// SendLogTask thread without asking.
			if (AppConfig.isErrorLogEnabled(context))
			{
				new Thread(new SendLogTask(SendErrorLog.this)).start();
			}
			else
			{
				// Otherwise the dialog appears only when a crash has been recorded since the last
				// finished or cancelled send, which is mode 1.
				if (getCrashState() == 1)
				{
					showSendDialog();
				}
			}
		}
	}


	/**
	 * Stores the send mode: recordException writes 1, onSendFinished writes 0, and getCrashState
	 * reads it back.
	 */
	public void setErrorLogState(int state)
	{
	    AppConfig.saveErrorLogSendMode(context, state);
	}
	
	/**
	 * Returns false only when no log file name could be obtained or its path is outside storage; a
	 * null throwable returns true and records nothing.
	 */
	public boolean recordException(Throwable ex)
	{
		if (ex != null)
		{
			Logger.logThrowable(TAG, ex);

			// The crash is marked as pending before anything is written, so checkAndSend offers
			// the dialog even if the write below fails.
			AppConfig.saveErrorLogSendMode(context, 1);

			// Control log file size
			trimLogFiles();
						
			String fileName = getCurrentLogFileName();
			
			if (TextUtils.isEmpty(fileName))
			{
				return false;
			}
			else
			{
				String filePath = LOG_DIR + File.separator + fileName;

				if (FileUtils.isPathInStorage(filePath))
				{
					// The record is appended before the hash is saved, so the stored MD5 matches
					// the file as it stands after this crash.
					String logHeader = buildLogHeader(Log.getStackTraceString(ex));
					// Save log header
					appendToFile(logHeader, filePath);
					// Save MD5
					saveLogMd5(filePath, fileName);
				}
				else
				{
					return false;
				}
			}	
		}
		return true;
	}
	
	/**
	 * 获取日志记录的状态
	 * @return 日志发送状态
	 */
	public int getCrashState()
	{
		// Returns 1 after a recorded crash and 0 after a finished or cancelled send.
		return AppConfig.getErrorLogSendMode(context);
	}
}
