/*
 * Holds both sides of an update check: the caller fills in the request URL, query parameters and
 * flags such as silentUpdate, and UpdateChecker.handleResponse writes the server's error code,
 * message, download URL, force-update flag, version and version code back into the same object.
 * UpdateChecker compares versionCode with the installed app's code and uses forceUpdate to decide
 * whether the prompt can be dismissed, and silentUpdate to suppress its toasts.
 */
package com.huawei.hedex.mobile.common.component.update;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 更新请求信息类
 *  
 */
public class UpdateInfo {
	/**
	 * 请求地址
	 */
	private String url = "";

	/**
	 * 请求参数
	 */
	private HashMap<String, Object> params = new HashMap<String, Object>();

	/**
	 * 错误码
	 */
	private String errorCode = "0";

	/**
	 * 消息文本
	 */
	private String message = "OK";

	/**
	 * 强制更新标识
	 */
	private boolean forceUpdate = false;

	/**
	 * 是否有新版本标识
	 */
	private boolean hasNewVersion = false;

	/**
	 * 新版本下载链接
	 */
	private String downloadUrl = "";

	/**
	 * 新版本md5
	 */
	private String md5 = "";

	/**
	 * 新版本号
	 */
	private String version = "1.0.0";

	/**
	 * 新版本代码
	 */
	private int versionCode = 0;
	
	/**
	 * 静默升级
	 */
	private boolean silentUpdate = false;
	
	/**
	 * 对话框出现时是否可以忽略
	 */
	private boolean skippable = true;

	/**
	 * 获取更新请求地址
	 * @return
	 */
	public String getUrl() {
        // Empty by default, and checkUpdate does nothing while it stays empty.
        return url;
    }

    /**
     * @param versionCode the versionCode to set
     */
    void setVersionCode(int versionCode) {
        // Package-private, so only code in this package records the server's code; 0 never counts
        // as newer.
        this.versionCode = versionCode;
    }

    /**
	 * 设置请求地址
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 添加请求的参数
	 * @param key
	 * @param value
	 */
	public void addParam(String key,String value) {
		// Empty keys or values are skipped; a repeated key replaces the earlier value.
		if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
			this.params.put(key,value);
		}
	}

	/**
	 * 设置强制升级
	 * @param value
	 */
	public void setForceUpdate(boolean value) {
		this.forceUpdate = value;
	}

	/**
	 * 获取更新请求参数
	 * @return
	 */
	public HashMap<String, Object> getParams() {
		// Returns the live map, so changes by the caller reach the next request.
		return params;
	}

	/**
	 * 设置错误码
	 * @param errorCode
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * 设置是否有新版本
	 * @param value
	 */
	public void setHasNewVersion(boolean value){
		this.hasNewVersion = value;
	}
	
	/**
	 * 是否强制升级
	 * @return
	 */
	public boolean isForceUpdate() {
		return forceUpdate;
	}

	/**
	 * 设置消息文本
	 * @param value
	 */
	public void setMessage(String value) {
		this.message = value;
	}
	
	/**
	 * 设置对话框出现时是否可以忽略
	 * @param value
	 */
	public void setSkippable(boolean value) {
		this.skippable = value;
	}

	/**
	 * 获取新版本下载URL
	 * @return
	 */
	public String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * 设置新版本下载连接
	 * @param downloadUrl
	 */
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * 设置静默升级
	 * @param value
	 */
	public void setSilentUpdate(boolean value) {
		this.silentUpdate = value;
	}
	
	/**
	 * 获取新版本Md5
	 * @return
	 */
	public String getMd5() {
		return this.md5;
	}

	/**
	 * 设置新版本Md5
	 * @param value
	 */
	public void setMd5(String value) {
		this.md5 = value;
	}
	
	/**
	 * 获取新版本号
	 * @return
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * 设置新版本号
	 * @param version
	 */
	void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the versionCode
	 */
	public int getVersionCode() {
		return this.versionCode;
	}

	/**
	 * @return the skippable
	 */
	public boolean isSkippable() {
		return this.skippable;
	}

    /**
     * @return the silentUpdate
     */
    public boolean isSilentUpdate() {
        return this.silentUpdate;
    }

	/**
	 * file name of the downloaded apk
	 */
	private String apkName = "";

	/**
	 * Empty by default, which makes DownloadManager generate a file name.
	 */
	public String getApkName() {
		return apkName;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	/**
	 * the installer opens once the apk is downloaded
	 */
	public boolean isAutoInstall() {
		// Always returns true; no field backs it.
		return true;
	}
}
