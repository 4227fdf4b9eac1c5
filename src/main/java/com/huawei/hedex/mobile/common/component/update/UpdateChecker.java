/*
 * Runs an app update check and download. checkUpdate checks the context, request info and network,
 * then sends an asynchronous GET whose listener passes the result to handleResponse. That method
 * fills the shared UpdateInfo from the response's head and body JSON, and promptUpdate compares
 * the server version code with the installed one to show a dialog or report no update.
 * startDownload hands the APK to DownloadManager and keeps the task id for stop. The checking flag
 * blocks a second request while one is running; failure paths, reset methods and stop clear it.
 */
package com.huawei.hedex.mobile.common.component.update;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.R;
import com.huawei.hedex.mobile.common.component.network.HttpResult;
import com.huawei.hedex.mobile.common.component.network.HttpUtils;
import com.huawei.hedex.mobile.common.utility.AppVersionInfo;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.DialogCallback;
import com.huawei.hedex.mobile.common.utility.ImageCache;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.ToastUtils;

import org.json.JSONObject;

/**
 * 更新检查者，用作更新下载等操作
 *          
 */
public class UpdateChecker {
	/**
	 * 日志tag
	 */
	static final String TAG = UpdateChecker.class.getSimpleName();
	
	/**
	 * 请求信息类对象
	 */
	UpdateInfo info;
	
	/**
	 * 版本更新回调接口
	 */
	UpdateCallback callback;
	
	/**
	 * 上下文
	 */
	Context context;

	/**
	 * 单例模式实现
	 */
	private static UpdateChecker instance;

	/**
	 * 下载任务ID
	 */
	private long taskId = -1;
	
	/**
	 * 是否在升级状态
	 */
	private boolean checking = false;
	
	/**
	 * 构造器
	 */
	private UpdateChecker(){
		// 构造器
	}

	/**
	 * 单实例实现
	 * @param context
	 * @return
	 */
	public static UpdateChecker getInstance(Context context) {
		// One shared instance; each call overwrites its context, so later toasts and dialogs use
		// the context from the most recent caller.
		if(instance == null)
			instance = new UpdateChecker();
		instance.context = context;
		return instance;
	}

	/**
	 * 公共方法请求是否更新
	 * @param info
	 * @param callback
	 * @param requestTag
	 * @return
	 */
	public boolean checkUpdate(UpdateInfo info,UpdateCallback callback,String requestTag){
		// Storing the callback first means the newest callback replaces the old one even when this
		// call returns early.
		this.callback = callback; // 需放在context空检测前面
		if(context == null){
			// 上下文不存在
			return checking;
		}
		// The new info replaces the old one before the running-request check, so a response still
		// in flight is written into this new object.
		this.info = info;
		if(this.info == null || TextUtils.isEmpty(this.info.getUrl())){
			return checking;
		}
		// info is known to be non-null here, which onNetworkError needs because it reads
		// isSilentUpdate.
		if(!DeviceInfo2.isNetworkAvailable(context)){
			// 无任何网络
			onNetworkError();
			return checking;
		}
		if(!isChecking()){
			String url = info.getUrl();
			Logger.debug(TAG, "[checkUpdate] url : " + url);
			// The flag takes the return value of HttpUtils.get, so if it returns false, later
			// calls can retry at once.
			checking = HttpUtils.get(url, this.info.getParams(), new UpdateRequestListener(this, requestTag));
		} else {
			Logger.debug(TAG, "[checkUpdate] is checking update .");
		}
		return checking;
	}

	/**
	 * 更新检查回调
	 * @param result
	 */
	final void handleResponse(HttpResult result, String requestTag){
		if(result == null){
			// 升级检查失败(其他原因)
			onCheckFailed();
			return;
		}
		// Only HTTP 200 counts as success; every other code goes to onCheckFailed.
		if(result.getResultCode() != 200){
			// 升级检查失败(其他原因)
			onCheckFailed();
			return;
		}
		String responseBody = result.getBodyAsString();
		if(TextUtils.isEmpty(responseBody)){
			// 升级检查失败(其他原因)
			onCheckFailed();
			return;
		}
		JSONObject responseObj = JsonUtils.parseObject(responseBody);
		JSONObject headObj = JsonUtils.getJSONObject(responseObj, "head");
		if(headObj == null){
			// 升级检查失败(其他原因)
			onCheckFailed();
			return;
		}
		// The errorcode must equal "0" (case ignored), so only "0" is ever stored by the next
		// line.
		if(!"0".equalsIgnoreCase(JsonUtils.getString(headObj,"errorcode"))){
			// 升级检查失败(其他原因)
			onCheckFailed();
			return;
		}
		info.setErrorCode(JsonUtils.getString(headObj,"errorcode"));
		info.setMessage(JsonUtils.getString(headObj,"msg"));
		JSONObject bodyObj = JsonUtils.getJSONObject(responseObj, "body");
		if(bodyObj == null){
			// 升级检查失败(其他原因)
			onCheckFailed();
			return;
		}
		info.setDownloadUrl(JsonUtils.getString(bodyObj, "url"));
		// forceUpdate only decides whether the dialog has a cancel button; hasNewVersion is
		// stored, but promptUpdate does not read it.
		info.setForceUpdate(JsonUtils.getBoolean(bodyObj, "isforceupdate"));
		info.setHasNewVersion(JsonUtils.getBoolean(bodyObj, "ishasnewversion"));
		info.setVersion(JsonUtils.getString(bodyObj, "version"));
		String versionCode = JsonUtils.getString(bodyObj, "versionCode");
		// A missing or non-numeric code throws NumberFormatException and is only logged; "0" or a
		// negative code is ignored. Either way the previous versionCode in info is kept.
		try {
            int code = Integer.parseInt(versionCode);
            if (code > 0) {
                info.setVersionCode(code);
            }
        } catch (NumberFormatException e) {
            Logger.logThrowable(TAG, e);
        }
		// This check comes after all fields are set, so info keeps the parsed version data even
		// when the check fails.
		if(TextUtils.isEmpty(info.getDownloadUrl())){
			// 升级检查失败(其他原因)
			onCheckFailed();
			return;
		}
		promptUpdate(requestTag);
	}

	/**
	 * 是否正在请求中
	 * @return
	 */
	private boolean isChecking(){
		return checking;
	}
	
	/**
	 * 提示有更新
	 * @param requestTag
	 */
	private void promptUpdate(String requestTag){
		int versionCode = AppVersionInfo.getVersionCode(context);
		// For example, server code 12 against installed 11 shows the dialog, while 11 calls
		// onNoUpdate. On the dialog path checking stays true.
		if(info.getVersionCode() > versionCode){
			showDialog(context, context.getResources().getString(R.string.have_update,info.getVersion()), new DownloadConfirmCallback(this, requestTag), !info.isForceUpdate());
		}else{
			// 无更新版本
			onNoUpdate();
		}
	}
	
	/**
	 * 显示网络连接错误
	 */
	private void showNetworkError(){
		ToastUtils.show(context, context.getResources().getString(R.string.network_error));
		this.checking = false;
	}

	/**
	 * 开始下载
	 * @param downloadUrl
	 */
	final void startDownload(String downloadUrl){
		// Without a network this only shows a toast and clears checking; the callback is not told.
		if(!DeviceInfo2.isNetworkAvailable(context)){
			showNetworkError();
			return;
		}
		// The APK is saved in ImageCache's cache directory under info's APK name. taskId stays -1
		// until a download has started.
		this.taskId = DownloadManager.getInstance(this.context).download(downloadUrl,ImageCache.getCacheDir(),this.info.getApkName(),new ApkDownloadListener(this));
	}
	
	/**
	 * 显示对话框信息
	 * @param context
	 * @param msg 消息内容
	 * @param callback 回调接口
	 */
	public static void showDialog(Context context,String msg,final DialogCallback callback,boolean hasCancleButton) {
		final AlertDialog builder = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window content is replaced, so the custom layout is set
		// on a window that already exists.
		builder.show();
		builder.setCanceledOnTouchOutside(true);
		builder.setCancelable(hasCancleButton);
		Window localWindow = builder.getWindow();
		// A forced update uses the tip layout, which needs no cancel button.
		localWindow.setContentView(hasCancleButton ? R.layout.dialog : R.layout.dialogtip);
		Button okButton = (Button) localWindow.findViewById(R.id.sure_button);
		TextView mes = (TextView) localWindow.findViewById(R.id.mes);
		// If the layout lacks these views, the dialog stays open with no click listeners.
		if(mes == null || okButton == null)
			return;
		mes.setText(msg);
		okButton.setText(context.getString(R.string.button_sure));
		if(hasCancleButton){
			Button cancelButton = (Button) localWindow.findViewById(R.id.cancle_button);
			if(cancelButton == null)
				return;
			cancelButton.setText(context.getString(R.string.button_cancle));
			cancelButton.setOnClickListener(new CancelClickListener(builder, callback));
		}
		okButton.setOnClickListener(new ConfirmClickListener(builder, callback));
		// Back-key or outside-touch cancels still reach the callback through this listener.
		builder.setOnCancelListener(new CancelDialogListener(callback));
	}
	
	/**
	 * 网络连接错误
	 */
	private void onNetworkError(){
		// Silent mode only hides the toast; the flag is still cleared and the callback still gets
		// false.
		if(this.info.isSilentUpdate()){
			// 在静默升级的情况下，不提示信息
		} else {
			ToastUtils.show(context, context.getResources().getString(R.string.network_error));
		}
		this.checking = false;
		if(callback != null){
			callback.onFinished(false);
		}
	}
	
	/**
	 * 升级检查失败
	 */
	final void onCheckFailed(){
		if(this.info.isSilentUpdate()){
			// 在静默升级的情况下，不提示信息
		} else {
			ToastUtils.show(context, context.getResources().getString(R.string.check_update_error));
		}
		this.checking = false;
		if(callback != null){
			callback.onFinished(false);
		}
	}
	
	/**
	 * 无任何更新版本
	 */
	private void onNoUpdate(){
		if(this.info.isSilentUpdate()){
			 // 在静默升级的情况下，不提示信息
		} else {
			ToastUtils.show(context, context.getResources().getString(R.string.have_no_update));
		}
		this.checking = false;
		if(callback != null){
			callback.onFinished(false);
		}
	}
	
	/**
	 * 恢复升级状态
	 */
	final void resetChecking(){
		// Same effect as resetState.
		this.checking = false;
	}
	
	/**
	 * 取消状态恢复
	 */
	final void resetState(){
		this.checking = false;
	}
	
	/**
	 * 停止检查更新
	 */
	public void stop(){
		Logger.debug(TAG, "[stop] isCheckingUpdate : " + this.checking);
		// Cancels only while checking. It cancels by the request URL and by the stored task id,
		// which is -1 if no download started.
		if(this.checking){
			boolean http = HttpUtils.cancel(this.info.getUrl());
			boolean download = DownloadManager.getInstance(this.context).cancel(this.taskId);
			Logger.debug(TAG, "[stop] cancel : " + http);
			Logger.debug(TAG, "[stop] removed : " + download);
		}
		resetState();
	}
}
