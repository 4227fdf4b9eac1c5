/*
 * Maps the language stored in AppConfig to one of two locales, Simplified Chinese or English. It
 * does so both to report the app language and to apply that language to a context's resources.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.util.Locale;

public class LocaleUtils {


    public static String getAppLanguage(Context mContext) {
        String appLgc = AppConfig.getLanguageDefault(mContext);

        // Any stored value containing zh, such as zh_CN or zh_TW, gives zh. Empty or other values,
        // such as en_US, give en.
        if (TextUtils.isEmpty(appLgc) || !appLgc.contains(Locale.CHINESE.toString())) {
        	appLgc = Locale.ENGLISH.getLanguage();
        }
        else{

        	appLgc = Locale.SIMPLIFIED_CHINESE.getLanguage();
        }

        return appLgc;
    }

    public static String getSystemLanguage(Context mContext) {
     return  Locale.getDefault().getLanguage();
    }

    public static void applyLocale(Context mContext) {
        String appLgc = AppConfig.getLanguageDefault(mContext);

        Resources resources = mContext.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        if (!TextUtils.isEmpty(appLgc) && appLgc.contains(Locale.CHINESE.toString())) {
        	configuration.locale = Locale.SIMPLIFIED_CHINESE;
        }
        else{
        	configuration.locale = Locale.ENGLISH;
        }

        // Changes the configuration of this context's resources in place, so resources loaded
        // afterwards follow the chosen locale.
        resources.updateConfiguration(configuration, metrics);
    }
}
