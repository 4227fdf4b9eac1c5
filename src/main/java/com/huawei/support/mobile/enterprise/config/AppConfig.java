/*
 * Reads and writes app settings from two sources: the "setting" and "user_info" preference files
 * through PreferenceUtils, and the read-only config.properties. The properties are loaded lazily
 * into shared static state by the first getter that needs them, then reused for the life of the
 * process. Most accessors check their Context first; when it is null, they return the caller's
 * default or a fixed fallback such as "", false, 0 or -1 without touching storage. Enum-valued
 * entries are parsed by upper-casing the property text and looking up the constant.
 */
package com.huawei.support.mobile.enterprise.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.PreferenceUtils;
import com.huawei.hedex.mobile.common.utility.AssetProperties;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.LogLevel;
import com.huawei.hedex.mobile.common.utility.LogOutput;
import com.huawei.hedex.mobile.module.login.internal.LoginConfigManager;
import com.huawei.support.mobile.enterprise.common.utils.LocaleUtils;

import java.util.Locale;
import java.util.Properties;

/**
 * the function of the class is set the configs.
 */

public class AppConfig extends LoginConfigManager {

	private static final String TAG = AppConfig.class.getSimpleName();

	/**
	 * Holds the loaded config.properties once loadProperties has run; before that it is an empty
	 * Properties, so every getter calls loadProperties before reading it.
	 */
	private static Properties properties = new Properties();

	/**
	 * Set after the first load and never reset, so config.properties is read at most once per
	 * process, whatever Context later calls pass in.
	 */
	private static boolean loaded = false;

	/**
	 * Reads the int "fontsize" from "setting", the key saveFontSize writes; getFontSizeDefault
	 * passes 1 as the default.
	 */
	public static int getFontSize(Context context, int defValue) {
		if (context != null) {
			return PreferenceUtils.getInt(context, "setting", "fontsize", defValue);
		}
		return defValue;
	}

	/**
	 * Reads the long stored under "dwonId" in "user_info", or returns defValue when the key is
	 * absent or context is null.
	 */
	public static long getDownloadId(Context context, long defValue) {
		long downloadId = defValue;
		if (context != null) {
			downloadId = PreferenceUtils.getLong(context, "user_info", "dwonId", defValue);
		}

		return downloadId;
	}

	/**
	 * Looks up "debug_level" in config.properties, defaulting to NONE. The text is upper-cased
	 * with the English locale, so "none" maps to NONE whatever the device locale is. An empty
	 * value also gives NONE, while text naming no LogLevel constant makes valueOf throw
	 * IllegalArgumentException.
	 */
	public static LogLevel getDebugLevel(Context context) {
		String level = LogLevel.NONE.name();
		if (context != null) {
			loadProperties(context);
			level = properties.getProperty("debug_level", level);
			Logger.debug(TAG, "[getDebugLevel] level : " + level);
			if (!TextUtils.isEmpty(level)) {
				return LogLevel.valueOf(level.toUpperCase(Locale.ENGLISH));
			}
		}
		return LogLevel.NONE;
	}

	/**
	 * Save web version name String into Setting Preference.
	 * 
	 * @param versionName
	 *            web version name String
	 */
	public static boolean saveJsDirName(Context context, String versionName) {
		if (context == null) {
			return false;
		} else {
			// Writes "web_ver", the preference that getStoredWebVersion reads first, so the saved
			// name takes precedence over web_ver in config.properties.
			boolean isSaved = PreferenceUtils.putString(context, "setting", "web_ver",
					versionName);

			Logger.debug(TAG, "[KEY_JS_DIR_NAME]JS_DIR_NAME: ");
			return isSaved;
		}
	}

	/**
	 * Get guide ui pictures
	 * 
	 * @param context
	 *            context
	 * @return picture array
	 */
	public static String[] getGuidePictures(Context context,
			boolean isChineseLan) {

		if (context == null) {
			return new String[0];
		}
		loadProperties(context);
		// Only isChineseLan picks the Chinese or English key; both fall back to "" when absent.
		String str = isChineseLan ? properties.getProperty(
				"guide_ui_picture_zh", "") : properties.getProperty(
				"guide_ui_picture_en", "");
		// split takes a regex, so the pipe is escaped to split on a literal '|': "a.png|b.png"
		// gives two names. A missing entry gives a one-element array holding "", not an empty
		// array, and trailing empty entries are dropped.
		String[] splitStr = str.split("\\|");
		return splitStr;
	}

	/**
	 * Parsed the same way as getDebugLevel, for "debug_method" with LOGCAT as the default:
	 * "logcat" becomes LOGCAT, and an empty value gives LOGCAT.
	 */
	public static LogOutput getDebugMethod(Context context) {
		String method = LogOutput.LOGCAT.name();
		if (context != null) {
			loadProperties(context);
			method = properties.getProperty("debug_method", method);
			Logger.debug(TAG, "[getDebugMethod] method : " + method);
			if (!TextUtils.isEmpty(method)) {
				return LogOutput.valueOf(method.toUpperCase(Locale.ENGLISH));
			}
		}
		return LogOutput.LOGCAT;
	}

	/**
	 * Reads the stored "language" string from "setting", the key saveLanguage2 writes;
	 * getLanguageDefault passes the system language as defValue.
	 */
	public static String getLanguage2(Context context, String defValue) {
		if (context != null) {
			return PreferenceUtils.getString(context, "setting", "language", defValue);
		}
		return defValue;
	}

	/**
	 * Shares the "wifi" key with setWifiEnabled; isWifiEnabledByDefault and
	 * isMobileNetworkRestricted read it with true as the default.
	 */
	public static boolean getWifiEnabled(Context context, boolean defValue) {
		if (context != null) {
			return PreferenceUtils.getBoolean(context, "setting", "wifi", defValue);
		}

		return defValue;
	}

	public static boolean saveFontSize(Context context, int fontSize) {
		if (context != null) {
			return PreferenceUtils.putInt(context, "setting", "fontsize", fontSize);
		}

		return false;
	}

	/**
	 * Stores under "last_update_zoneinfo_time" in "user_info"; getZoneinfoUpdateTime reads it back
	 * and returns 0 when it was never saved.
	 */
	public static boolean saveZoneinfoUpdateTime(Context context, long updateTime) {
		if (context != null) {
			return PreferenceUtils.putLong(context, "user_info", "last_update_zoneinfo_time", updateTime);
		}
		return false;
	}

	/**
	 * get WEB_DIR_NAME from the config properties.
	 * 
	 * @param context
	 * @return WEB_DIR_NAME
	 */
	public static String getWebDirName(Context context) {
		// Comes only from config.properties; nothing in this class keeps it in preferences.
		if (context != null) {
			loadProperties(context);
			String webDirName = properties.getProperty("web_dir_name", "");
			Logger.debug(TAG, "[KEY_WEB_DIR_NAME]WEB_DIR_NAME: " + webDirName);
			return webDirName;
		}
		return "";
	}

	public static boolean saveLanguage2(Context context, String lanVersion) {
		if (context != null) {
			return PreferenceUtils.putString(context, "setting", "language", lanVersion);
		}

		return false;
	}

	public static boolean setWifiEnabled(Context context, boolean wifiOpen) {
		if (context != null) {
			PreferenceUtils.putBoolean(context, "setting", "wifi", wifiOpen);
		}

		return false;
	}

	/**
	 * Writes the "send_errorlog" int in "user_info"; getErrorLogSendMode reads it back, with -1
	 * meaning never saved or no context.
	 */
	public static boolean saveErrorLogSendMode(Context context, int newValue) {
		if (context != null) {
			return PreferenceUtils.putInt(context, "user_info", "send_errorlog", newValue);
		}
		return false;
	}

	/**
	 * Get the stored web version, defaulting to the configured one.
	 * 
	 * @return web version name String
	 */
	public static String getStoredWebVersion(Context context) {
		if (context == null) {
			return "";
		} else {
			// Properties must be loaded first because the config web_ver is computed as the
			// fallback argument before the preference lookup runs.
			loadProperties(context);
			// Order of precedence: the "web_ver" preference saved by saveJsDirName, then web_ver
			// in config.properties, then "".
			String webVersionNumber = PreferenceUtils.getString(context,
					"setting", "web_ver", properties.getProperty("web_ver", ""));

			Logger.debug(TAG, "[KEY_WEB_DIR_NAME]WEB_DIR_NAME: " + webVersionNumber);
			return webVersionNumber;
		}
	}

	public static String getJumpPage(Context context, String defValue) {
		if (context != null) {
			return PreferenceUtils.getString(context, "setting", "jumpPage",
					defValue);
		}

		return defValue;
	}

	/**
	 * Pairs with isFirstInstall, which treats an unset "first_install" as true.
	 */
	public static boolean saveFirstInstall(Context context, boolean isFirstInstall) {
		if (context != null) {
			return PreferenceUtils.putBoolean(context, "setting", "first_install", isFirstInstall);
		}
		return false;
	}

	/**
	 * Save the value of isClearCache into SharePreference.
	 * 
	 * @param defValue
	 *            the value of isClearCache
	 */
	public static boolean saveIsClearCache(Context context, int defValue) {
		Logger.debug(TAG, "saveIsClearCache : " + defValue);
		if (context != null) {
			boolean isSuccess = PreferenceUtils.putInt(context, "setting", "isClearCache",
					defValue);
			Logger.debug(TAG, "saveIsClearCache successed : " + isSuccess);
			return isSuccess;
		}
		return false;
	}

	/**
	 * Get the value of isClearCache.
	 * 
	 * @return the value of isClearCache
	 */
	public static int getIsClearCache(Context context, int defValue) {
		Logger.debug(TAG, "getIsClearCache defvalue : " + defValue);
		if (context != null) {
			// Reads the same "isClearCache" int that saveIsClearCache writes; returns defValue
			// when it was never saved.
			int result = PreferenceUtils.getInt(context, "setting", "isClearCache",
					defValue);
			Logger.debug(TAG, "getIsClearCache result : " + result);
			return result;
		}
		return defValue;
	}

	/**
	 * get WEB_VER from the config properties.
	 * 
	 * @param context
	 * @return WEB_VER
	 */
	public static String getWebVersion(Context context) {
		// Unlike getStoredWebVersion, this reads only config.properties and ignores any "web_ver"
		// preference saved by saveJsDirName.
		String webVersion = "";
		if (context != null) {
			loadProperties(context);
			webVersion = properties.getProperty("web_ver", "");
		}
		return webVersion;
	}

	/**
	 * Stored under "zoneinfo" in "user_info"; getZoneinfo reads it back with "" as the default.
	 */
	public static boolean saveZoneinfo(Context context, String zoneinfo) {
		if (context != null) {
			return PreferenceUtils.putString(context, "user_info",
					"zoneinfo", zoneinfo);
		}
		return false;
	}

	/**
	 * Writes "is_send_errorlog", the same flag that isErrorLogEnabled reads.
	 */
	public static boolean setErrorLogEnabled(Context context, boolean isEnableLog) {
		Logger.debug(TAG, "setIsEnableSendErrorLog isEnableLog : " + isEnableLog);
		if (context != null) {
			boolean isSuccess = PreferenceUtils.putBoolean(context, "setting", "is_send_errorlog",
					isEnableLog);
			Logger.debug(TAG, "setIsEnableSendErrorLog successed : " + isSuccess);
			return isSuccess;
		}
		return false;
	}

	/**
	 * Reads the int that hasPageAfterLogin writes under "pageAfterLogin".
	 */
	public static int getPageAfterLogin(Context context, int defValue) {
		if (context != null) {
			return PreferenceUtils.getInt(context, "setting", "pageAfterLogin", defValue);
		}

		return defValue;
	}

	/**
	 * get appname from the config properties.
	 * 
	 * @param context
	 * @return appname
	 */
	public static String getDebugAppName(Context context) {
		if (context != null) {
			loadProperties(context);
			String appName = properties.getProperty("debug_appname", "");
			Logger.debug(TAG, "[getDebugAppName] appName: " + appName);
			return appName;
		}
		return "";
	}

	/**
	 * Reads "appVersion", the string that hasAppVersion writes.
	 */
	public static String getAppVersion(Context context, String defValue) {
		if (context != null) {
			return PreferenceUtils.getString(context, "setting", "appVersion",
					defValue);
		}

		return defValue;
	}

	/**
	 * Writes "videoYoutubeTips", which getVideoYoutubeTips and isYoutubeAllowed read with false as
	 * the default.
	 */
	public static boolean saveVideoYoutubeTips(Context context, boolean isShow) {
		if (context != null) {
			return PreferenceUtils.putBoolean(context, "setting",
					"videoYoutubeTips", isShow);
		}
		return false;
	}

	public static int getErrorLogSendMode(Context context) {
		if (context != null) {
			return PreferenceUtils.getInt(context, "user_info",
					"send_errorlog", -1);
		}
		return -1;
	}

	public static boolean getVideoYoutubeTips(Context context) {
		if (context != null) {
			return PreferenceUtils.getBoolean(context, "setting",
					"videoYoutubeTips", false);
		}
		return false;
	}

	/**
	 * get WeChat APP ID from the config properties.
	 * 
	 * @return WeChat APP ID
	 */
	public static String getWeChatAppId(Context context) {
		String wechatAppID = "";
		if (context != null) {
			loadProperties(context);
			wechatAppID = properties.getProperty("wechat_app_id", "");
			Logger.debug(TAG, "[getWeChatAppId] APP ID : " + wechatAppID);
		}
		return wechatAppID;
	}

	public static long getZoneinfoUpdateTime(Context context) {
		if (context != null) {
			return PreferenceUtils.getLong(context, "user_info",
					"last_update_zoneinfo_time", 0L);
		}
		return 0L;
	}

	/**
	 * Writes version under "appVersion" and returns putString's result; getAppVersion reads the
	 * value back.
	 */
	public static boolean hasAppVersion(Context context, String version) {
		if (context != null) {
			return PreferenceUtils.putString(context, "setting", "appVersion",
					version);
		}
		return false;
	}

	public static String getZoneinfo(Context context) {
		if (context != null) {
			return PreferenceUtils.getString(context, "user_info", "zoneinfo", "");
		}
		return "";
	}

	/**
	 * Writes launchFromEmail as the "pageAfterLogin" int and returns putInt's result;
	 * getPageAfterLogin reads it back.
	 */
	public static boolean hasPageAfterLogin(Context context, int launchFromEmail) {
		if (context != null) {
			return PreferenceUtils.putInt(context, "setting", "pageAfterLogin",
					launchFromEmail);
		}

		return false;
	}

	/**
	 * Returns the raw "whitelisturl" entry; no splitting or checking is done here.
	 */
	public static String getWhitelistUrl(Context context) {
		if (context != null) {
			loadProperties(context);
			return properties.getProperty("whitelisturl", "");
		}
		return "";
	}

	/**
	 * get app version name.
	 * 
	 * @param context
	 * @return the app version name
	 */
	public static String getAppVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		String appVersionName = "";
		try {
			// Looks up this app's own package; if the lookup fails, the exception is logged and ""
			// is returned.
			appVersionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logThrowable(TAG, e);
		}
		return appVersionName;
	}

	/**
	 * Get server environment
	 *
	 * @param context
	 *            the application context
	 * @return server environment
	 */
	public static ServerEnvironment getServerEnvironment(Context context) {
		// Parsed like getDebugLevel: "test" maps to TEST, an absent or empty value gives PROD, and
		// text naming no constant makes valueOf throw IllegalArgumentException.
		if (context != null) {
			loadProperties(context);
			String env = ServerEnvironment.PROD.name();
			env = properties.getProperty("environment", env);
			Logger.debug(TAG, "[getServerEnvironment] env : " + env);
			if (!TextUtils.isEmpty(env)) {
				return ServerEnvironment.valueOf(env.toUpperCase(Locale.ENGLISH));
			}
		}
		return ServerEnvironment.PROD;
	}

	/**
	 * Whether to add the vt log in production.
	 *
	 * @param context
	 * @return the "prod_add_vt_log" setting, true by default
	 */
	public static boolean isProdAddVtLog(Context context) {
		if (context == null) {
			return true;
		}
		loadProperties(context);
		// parseBoolean is true only for "true" in any letter case, so a missing entry gives true,
		// but a value such as "yes" or "1" gives false.
		return Boolean.parseBoolean(properties.getProperty("prod_add_vt_log", "true"));
	}

	private static void loadProperties(Context context) {
		if (!loaded) {
			// Replaces the empty initial Properties with the result for "config.properties" on
			// first use; later calls reuse it even when given a different Context.
			properties = AssetProperties.loadProperties(context, "config.properties");
			loaded = true;
		}
	}

	/**
	 * getSdcardReservedSize.
	 *
	 * @param context
	 *            Context
	 * @return the maintained SD card size
	 */
	public static long getSdcardReservedSize(Context context) {
		if (null == context) {
			return 0L;
		}
		loadProperties(context);
		String str = properties.getProperty("sdcard_resersed_size", "");
		long result = 0;
		// A missing entry leaves "", so parseLong throws and the logged exception leaves 0; "2048"
		// parses to 2048, while spaces or non-digits also give 0. getFiledownloadReservedSize
		// behaves the same way.
		try {
			result = Long.parseLong(str);
		} catch (NumberFormatException e) {
			Logger.logThrowable(TAG, e);
		}
		return result;
	}

	/**
	 * get FiledownloadReservedSize.
	 *
	 * @param context
	 *            Context
	 * @return the maintained file download size
	 */
	public static long getFiledownloadReservedSize(Context context) {
		if (null == context) {
			return 0L;
		}
		loadProperties(context);
		String str = properties.getProperty("filedownload_resersed_size", "");
		long result = 0;
		try {
			result = Long.parseLong(str);
		} catch (NumberFormatException e) {
			Logger.logThrowable(TAG, e);
		}
		return result;
	}
	/**
	 * True when no "wifi" preference was ever saved or context is null.
	 */
	public static boolean isWifiEnabledByDefault(Context context) {
		return getWifiEnabled(context, true);
	}

	public static boolean isFirstInstall(Context context) {
		if (context != null) {
			return PreferenceUtils.getBoolean(context, "setting", "first_install", true);
		}
		return true;
	}

	public static String getLanguageDefault(Context context) {
		// The system language is computed on every call, even when a stored "language" value is
		// what gets returned.
		return getLanguage2(context, LocaleUtils.getSystemLanguage(context));
	}

	/**
	 * Whether to send error log.
	 *
	 * @param context
	 *            the application context
	 * @return true if sending error logs is enabled
	 */
	public static boolean isErrorLogEnabled(Context context) {
		if (context != null) {
			// Reads the flag that setErrorLogEnabled writes, through readBoolean, which is given
			// no default here.
			boolean isSend = PreferenceUtils.readBoolean(context, "setting",
					"is_send_errorlog");
			Logger.debug(TAG, "isEnableSendErrorLog : " + isSend);
			return isSend;
		}
		return false;
	}

	/**
	 * Get current font size, default is 1.
	 *
	 * @param context
	 *            the application context
	 * @return the current font size
	 */
	public static int getFontSizeDefault(Context context) {
		return getFontSize(context, 1);
	}

	/**
	 * Whether videos may play only over Wi-Fi: the Wi-Fi-only setting.
	 */
	public static boolean isMobileNetworkRestricted(Context context) {
		return isWifiEnabledByDefault(context);
	}

	/**
	 * Whether YouTube links play: once the user has ticked the YouTube tip's toggle.
	 */
	public static boolean isYoutubeAllowed(Context context) {
		return getVideoYoutubeTips(context);
	}

}
