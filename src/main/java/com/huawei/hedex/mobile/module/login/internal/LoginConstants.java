/*
 * Holds shared names for the login module. These are the cookie keys and separator that CookieUtil
 * parses, the preference file names and keys that LoginConfigManager uses, encryption version
 * codes, a raw resource id and a charset name. Constants without "public" are visible only inside
 * this package.
 */
package com.huawei.hedex.mobile.module.login.internal;

import com.huawei.hedex.mobile.module.R;

public class LoginConstants {
	/**
	 * Cookie keys are matched as "key=" inside the cookie string.
	 */
	static final String COOKIE_KEY_FAILCOUNT = "failLoginCount";
	
	static final String COOKIE_KEY_UID = "uid";
	
	static final String COOKIE_SEMICOLON = ";";
	
	public static final int E_VERSION_1 = 1;
	
	public static final int E_VERSION_2 = 2;
	
	/**
	 * -1 marks an encryption version that is neither 1 nor 2.
	 */
	public static final int E_VERSION_UNKNOW = -1;


	public static final String PWD_CA_LOGIN_ENCRYPTED = "YOUR_ENCRYPTED_CA_PASSWORD";
	
	static final String SP_KEY_COOKIE = "cookie";
	
	static final String SP_KEY_CURRENT_USER = "current_user";
	
	static final String SP_KEY_CURRENT_USER_VI = "current_user_vi";
	
	static final String SP_KEY_ENCRYPT_VERSION = "encrypt_version ";
	
	static final String SP_KEY_IS_LOGIN = "is_login";
	
	static final String SP_KEY_IS_LOGOUT = "is_logout";
		
	static final String SP_KEY_LANGUAGE = "language";
	
	static final String SP_KEY_USERS_NAME = "users_name";
	
	/**
	 * These are three separate preference files. clearLoginUserInfo wipes only user_info.
	 */
	static final String SP_NAME_SETTING = "setting";
	
	static final String SP_USERINFO = "user_info";
	
	static final String SP_USERINFO_VI = "user_info_vi";
	
	public static final int CA_LOGIN_RESID = R.raw.uniportal_huawei;
	
	public static final String UTF_8 = "UTF-8";
}
