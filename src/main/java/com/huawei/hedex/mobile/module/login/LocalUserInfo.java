/*
 * Holds one user's login record and round-trips it through JSON. Name and password are kept in
 * their stored form, either plain or encrypted by LoginManager.aesEncrypt when set with encrypt
 * true. The decrypt getters and the tag key derive their values from that stored form. evi is
 * derived from LoginManager for the current encryption version whenever it is set empty. Error
 * counters and times are plain values that callers maintain.
 */
package com.huawei.hedex.mobile.module.login;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.JsonUtil;

import java.io.UnsupportedEncodingException;

/**
 * 本地存储的登录用户信息
 * 
 */
public class LocalUserInfo {

	/**
	 * Values for loginActionFlags; this class only stores them and never interprets them.
	 */
	public static final int LOGIN_ACTION_FLAGS_DEFUATL = 0; // 默认值
	public static final int LOGIN_ACTION_FLAGS_ACTIVITY = 1; // 来自于LOGIN页面登录
	public static final int LOGIN_ACTION_FLAGS_WEB = 5; // 来自于Web页面登陆
	public static final int LOGIN_ACTION_FLAGS_AUTO = 3; // 自动登录
	public static final int LOGIN_ACTION_FLAGS_ONLINE_LOGIN = 7; // 在线登录

	private String name; // 用户登录名
	private String pwd;// 用户密码
	private boolean isAutoLogin = true;// 是否自动登录
	private boolean isSavePwd = true; // 是否保存密码
	private long lastLoginTime = 0; // 上次登录时间
	private int loginActionFlags = LOGIN_ACTION_FLAGS_DEFUATL; // 登录入口标记位
	/**
	 * No counting happens here; SuperLoginListener, for example, resets the count and first error
	 * time on success but leaves lastLoginErrorTime as it was.
	 */
	private int loginErrorCode = 0; // 上一次登陆错误的ID
	private int loginErrorCount = 0; // 登陆错误次数
	private long firstLoginErrorTime = 0; // 登陆错误的第一次时间
	private long lastLoginErrorTime = 0; // 登陆错误的最后一次时间
	/**
	 * Empty only until the constructor's setEvi call fills it; see setEvi.
	 */
	private String evi = "";
	private String uid = "";
	private String chName; // 中文名
	private String enName; // 英文名
	private String email = ""; // 电子邮箱
	private String tel = ""; // 电话
	private String sex = ""; // 性别
    private String userType = "";

	private int encryptVeresion = 1; // 加密版本号

	/**
	 * Ends with name and pwd as empty strings; the final setEvi("") takes its empty branch, so evi
	 * is derived from LoginManager.getEvi with the default version 1.
	 */
	public LocalUserInfo() {
		setPwd("pwd", false);
		setName("name", false);
		
		setPwd("pwd", true);
		setName("name", true);
		
		setPwd("");
		setName("");
		setEvi("");
	}

	/**
	 * Copies the stored state of info field by field; name and pwd are copied in their stored
	 * form, so no encryption or decryption runs. info must not be null.
	 */
	public LocalUserInfo(LocalUserInfo info) {
		name = info.name;
		pwd = info.pwd;
		isAutoLogin = info.isAutoLogin;
		isSavePwd = info.isSavePwd;
		lastLoginTime = info.lastLoginTime;
		loginActionFlags = info.loginActionFlags;
		loginErrorCode = info.loginErrorCode;
		loginErrorCount = info.loginErrorCount;
		firstLoginErrorTime = info.firstLoginErrorTime;
		lastLoginErrorTime = info.lastLoginErrorTime;
		uid = info.uid;
		encryptVeresion = info.encryptVeresion;
		chName = info.chName;
		enName = info.enName;
		email = info.email;
		tel = info.tel;
		sex = info.sex;
		evi = info.evi;
	}

	/**
	 * Inverse of asString: both go through JsonUtil, so the JSON carries name and pwd exactly as
	 * stored, encrypted or not.
	 */
	public static LocalUserInfo parseFromJson(String json) {
		return (LocalUserInfo) JsonUtil.fromJson(json, LocalUserInfo.class);
	}

	public String asString() {
		return JsonUtil.toJson(this);
	}

	public String getChName() {
		return chName;
	}

	/**
	 * Meaningful when name was stored through setName(value, true); getName returns the stored
	 * form unchanged.
	 */
	public String getDecryptName() {
		return LoginManager.aesDecrypt(name);
	}

	public String getDecryptPwd() {
		return LoginManager.aesDecrypt(pwd);
	}

	public String getEmail() {
		return email;
	}

	public String getEnName() {
		return enName;
	}

	public int getEncryptVeresion() {
		return encryptVeresion;
	}

	public String getEvi() {
		return evi;
	}

	public long getFirstLoginErrorTime() {
		return firstLoginErrorTime;
	}

	public long getLastLoginErrorTime() {
		return lastLoginErrorTime;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public int getLoginActionFlags() {
		return loginActionFlags;
	}

	public int getLoginErrorCode() {
		return loginErrorCode;
	}

	public int getLoginErrorCount() {
		return loginErrorCount;
	}

	public String getName() {
		return name;
	}

	public String getPwd() {
		return pwd;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * Derived from the stored name, so it changes whenever name changes, including after release
	 * empties it.
	 */
	public String getTagKey() {
		return LoginManager.createTagKey(name);
	}

	public String getTel() {
		return tel;
	}

	public String getUid() {
		return uid;
	}

    public String getUserType() {
        return userType;
    }

    public boolean isAutoLogin() {
		return isAutoLogin;
	}

	public boolean isSavePwd() {
		return isSavePwd;
	}

	/**
	 * A fresh instance and one after release are both invalid, since both leave name and pwd
	 * empty.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd);
	}

	/**
	 * Leaves sex, evi, userType, flags, times and error counters untouched, so only the identity
	 * and contact fields are cleared.
	 */
	public void release() {
		name = "";
		pwd = "";
		uid = "";
		chName = "";
		enName = "";
		email = "";
		tel = "";
	}

	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	public void setChName(String chName) {
		this.chName = chName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	/**
	 * Package-private; changing it alters what a later empty setEvi call derives.
	 */
	void setEncryptVeresion(int encryptVeresion) {
		this.encryptVeresion = encryptVeresion;
	}

	/**
	 * A null or empty argument derives evi from LoginManager.getEvi bytes for the current
	 * encryptVeresion, decoded as UTF-8; Java guarantees UTF-8 support, so the catch branch is not
	 * reached in practice.
	 */
	public void setEvi(String evi) {
		if (TextUtils.isEmpty(evi)) {
			try {
				this.evi = new String(
						LoginManager.getEvi(this.encryptVeresion), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				this.evi = "";
			}
		} else {
			this.evi = evi;
		}
	}

	public void setFirstLoginErrorTime(long firstLoginErrorTime) {
		this.firstLoginErrorTime = firstLoginErrorTime;
	}

	public void setLastLoginErrorTime(long lastLoginErrorTime) {
		this.lastLoginErrorTime = lastLoginErrorTime;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLoginActionFlags(int loginActionFlags) {
		this.loginActionFlags = loginActionFlags;
	}

	public void setLoginErrorCode(int loginErrorCode) {
		this.loginErrorCode = loginErrorCode;
	}

	public void setLoginErrorCount(int loginErrorCount) {
		this.loginErrorCount = loginErrorCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Null or empty input is ignored and the previous name stays. Example: setName("", true)
	 * leaves name unchanged, while setName("") clears it.
	 */
	public void setName(String name, boolean encrypt) {
		if (!TextUtils.isEmpty(name)) {
			this.setName(encrypt ? LoginManager.aesEncrypt(name) : name);
		}
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * Same rule as setName(name, encrypt): null or empty input keeps the previous stored password.
	 */
	public void setPwd(String pwd, boolean encrypt) {
		if (!TextUtils.isEmpty(pwd)) {
			this.setPwd(encrypt ? LoginManager.aesEncrypt(pwd) : pwd);
		}
	}

	public void setSavePwd(boolean isSavePwd) {
		this.isSavePwd = isSavePwd;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUid(String aUid) {
		this.uid = aUid;
	}

    public void setUserType(String type){
        this.userType = type;
    }

}
