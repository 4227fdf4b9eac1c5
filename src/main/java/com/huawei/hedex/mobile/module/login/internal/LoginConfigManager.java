/*
 * Keeps login state in SharedPreferences through PreferenceUtils. The "user_info" store holds the
 * cookie string, the last user name and the login and logout flags. The "setting" store holds the
 * language. A separate "user_info_vi" store holds a byte array as Base64 text. When context is
 * null, every method returns false, "", null or the given default instead of touching storage.
 * Save methods pass on the result of PreferenceUtils, and clear methods return the result of
 * commit.
 */
package com.huawei.hedex.mobile.module.login.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.hedex.mobile.common.utility.LocaleUtils;
import com.huawei.hedex.mobile.common.utility.PreferenceUtils;

import java.io.UnsupportedEncodingException;

public class LoginConfigManager {

	private static final String TAG = LoginConfigManager.class.getSimpleName();
	
	/**
	 * commit() writes synchronously and returns whether the write succeeded. The method also
	 * returns false when the preferences object is null.
	 */
	public static boolean clearCookie(Context context) {
		boolean flag = false;
		if (context != null) {
			SharedPreferences sp = PreferenceUtils.getPreferences(context, LoginConstants.SP_USERINFO);
			if (sp != null) {
				flag = sp.edit().remove(LoginConstants.SP_KEY_COOKIE).commit();
			}
		}
		return flag;
	}

	public static boolean clearLastLoginUserInfo(Context context) {
		boolean flag = false;
		if (context != null) {
			SharedPreferences sp = PreferenceUtils.getPreferences(context,LoginConstants.SP_USERINFO);
			if (sp != null) {
				flag = sp.edit().remove(LoginConstants.SP_KEY_CURRENT_USER).commit();
			}
		}
		return flag;
	}

	/**
	 * Removes every key in user_info: the cookie, the current user and both flags. The
	 * user_info_vi store and the language setting are left as they are.
	 */
	public static boolean clearLoginUserInfo(Context context) {
		boolean flag = false;
		if (context != null) {
			SharedPreferences sp = PreferenceUtils.getPreferences(context,LoginConstants.SP_USERINFO);
			if (sp != null) {
				flag = sp.edit().clear().commit();
			}
		}
		return flag;
	}

	public static String getCookie(Context context) {
		return (context != null) ? PreferenceUtils.getString(context,LoginConstants.SP_USERINFO, LoginConstants.SP_KEY_COOKIE) : "";
	}

	/**
	 * Falls back to the device default language from LocaleUtils when no language has been saved.
	 */
	public static String getLanguage(Context context) {
		return getLanguage(context, LocaleUtils.getDefaultLanguage(context));
	}

	public static String getLanguage(Context context, String defValue) {
		return (context != null) ? PreferenceUtils.getString(context,LoginConstants.SP_NAME_SETTING, LoginConstants.SP_KEY_LANGUAGE, defValue) : defValue;
	}

	public static String getLastLoginUserInfo(Context context) {
		return (context != null) ? PreferenceUtils.getString(context,LoginConstants.SP_USERINFO, LoginConstants.SP_KEY_CURRENT_USER,"") : "";
	}

	/**
	 * Reverses saveLastLoginvi. It reads the Base64 text and decodes it with flag 0, which is
	 * Base64.DEFAULT. It returns null when nothing is stored or context is null.
	 */
	public static byte[] getLastLoginvi(Context context) {
		byte[] decoded = null;
		if (context != null) {
			String encoded = PreferenceUtils.getString(context,LoginConstants.SP_USERINFO_VI, LoginConstants.SP_KEY_CURRENT_USER_VI,(String) null);
			if (encoded != null) {
				byte[] buffer;
				try {
					buffer = encoded.getBytes(LoginConstants.UTF_8);
				} catch (UnsupportedEncodingException e) {
					buffer = new byte[1];
				}
				decoded = Base64.decode(buffer, 0);
			}
		}
		return decoded;
	}

	/**
	 * Returns false when the flag has never been written. isLogout below behaves the same way.
	 */
	public static boolean isLogin(Context context) {
		return (context != null) ? PreferenceUtils.getBoolean(context,LoginConstants.SP_USERINFO, LoginConstants.SP_KEY_IS_LOGIN, false) : false;
	}

	public static boolean isLogout(Context context) {
		return (context != null) ? PreferenceUtils.getBoolean(context,LoginConstants.SP_USERINFO, LoginConstants.SP_KEY_IS_LOGOUT, false) : false;
	}

	public static boolean saveCookie(Context context, String cookie) {
		return (context != null) ? PreferenceUtils.putString(context,LoginConstants.SP_USERINFO, LoginConstants.SP_KEY_COOKIE, cookie) : false;
	}

	public static boolean saveLanguage(Context context, String language) {
		return (context != null) ? PreferenceUtils.putString(context,LoginConstants.SP_NAME_SETTING, LoginConstants.SP_KEY_LANGUAGE, language) : false;
	}

	/**
	 * A null or empty name is not stored. In that case the method returns false and the previously
	 * saved name stays.
	 */
	public static boolean saveLastLoginUserInfo(Context context,String lastLoginUserName) {
		return (context != null && !TextUtils.isEmpty(lastLoginUserName)) ? PreferenceUtils.putString(context,LoginConstants.SP_USERINFO, LoginConstants.SP_KEY_CURRENT_USER,lastLoginUserName) : false;
	}

	/**
	 * Encodes with Base64 DEFAULT flags, and the same flags are used when decoding. If the encoded
	 * text is empty, for example for an empty array, nothing is stored and the method returns
	 * false.
	 */
	public static boolean saveLastLoginvi(Context context,byte[] lastLoginvi) {
		boolean flag = false;
		String encoded = "";
		try {
			encoded = new String(Base64.encode(lastLoginvi, 0),LoginConstants.UTF_8);
		} catch (UnsupportedEncodingException e) {
		}
		return (context != null && !TextUtils.isEmpty(encoded)) ? PreferenceUtils.putString(context,LoginConstants.SP_USERINFO_VI, LoginConstants.SP_KEY_CURRENT_USER_VI, encoded) : flag;
	}

	public static boolean setIsLogin(Context context, boolean isLogin) {
		return (context != null) ? PreferenceUtils.putBoolean(context,LoginConstants.SP_USERINFO, LoginConstants.SP_KEY_IS_LOGIN, Boolean.valueOf(isLogin)) : false;
	}

	public static boolean setIsLogout(Context context, boolean isLogout) {
		return (context != null) ? PreferenceUtils.putBoolean(context,LoginConstants.SP_USERINFO, LoginConstants.SP_KEY_IS_LOGOUT, Boolean.valueOf(isLogout)) : false;
	}

}
