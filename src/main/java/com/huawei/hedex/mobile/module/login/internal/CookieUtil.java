/*
 * Wraps the shared WebView CookieManager. It can clear all cookies, read the cookie string for a
 * URL, replace the stored cookies with the Set-Cookie headers of a response, and read single
 * values out of a cookie string. The fail-count and uid readers both go through
 * getValueFromCookie. That method scans for the text "key=" and stops at the next semicolon.
 */
package com.huawei.hedex.mobile.module.login.internal;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.hedex.mobile.common.utility.Logger;

import org.apache.http.Header;

public class CookieUtil {

	private static final String TAG = CookieUtil.class.getSimpleName();
	
	public static void clearAllCookie() {
		CookieManager instance = CookieManager.getInstance();
		instance.setAcceptCookie(true);
		instance.removeSessionCookie();
		instance.removeAllCookie();
	}

	/**
	 * Returns -1 when the value is missing or is not an integer. For example, "failLoginCount=3;
	 * uid=a" gives 3, and "failLoginCount=x" gives -1.
	 */
	public static int getFailCountFromCookie(String cookie) {
		String value = getValueFromCookie(cookie,
				LoginConstants.COOKIE_KEY_FAILCOUNT);
		int count = -1;
		if (!TextUtils.isEmpty(value)) {
			try {
				count = Integer.valueOf(value);
			} catch (NumberFormatException e) {
				Logger.error(TAG,"");
			}
		}
		return count;
	}

	public static String getRequestCookie(String url) {
		return CookieManager.getInstance().getCookie(url);
	}

	public static String getUidFromCookie(String cookie) {
		return getValueFromCookie(cookie, LoginConstants.COOKIE_KEY_UID);
	}

	/**
	 * Returns "" when the cookie or key is null or empty, or when the key is not found. Only the
	 * first match is used, and the value is not trimmed. For example, with "uid=42; a=b" and key
	 * "uid", index is 0, rest is "42; a=b", end is 2, and the value is "42".
	 */
	public static String getValueFromCookie(String cookie, String key) {
		String value =  "";
		if (!TextUtils.isEmpty(cookie) && !TextUtils.isEmpty(key)) {
			String prefix = key + "=";
			int index = cookie.indexOf(prefix);
			if (index != -1) {
				String rest = cookie.substring(index + prefix.length());
				// the last entry of a cookie string has no trailing semicolon
				int end = rest.indexOf(LoginConstants.COOKIE_SEMICOLON);
				value = end != -1 ? rest.substring(0, end) : rest;
			}
		}
		return value;
	}

	/**
	 * Every existing cookie is removed before the headers are copied in, so only this response's
	 * cookies remain. The sync call at the end writes them to storage.
	 */
	public static void synCookies(Context context, String url, Header[] headers) {
		CookieManager instance = CookieManager.getInstance();
		instance.setAcceptCookie(true);
		instance.removeAllCookie();
		for (int i = 0; i < headers.length; ++i) {
			Header header = headers[i];
			// Header names are compared without regard to case, so "set-cookie" also matches.
			if ("Set-Cookie".equalsIgnoreCase(header.getName()))
				instance.setCookie(url, header.getValue());
		}
		CookieSyncManager.getInstance().sync();
	}
}
