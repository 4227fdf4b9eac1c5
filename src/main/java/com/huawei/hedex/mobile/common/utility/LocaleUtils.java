/*
 * Both methods return the ISO language code of the default locale, such as "en" or "zh".
 */
package com.huawei.hedex.mobile.common.utility;

import android.content.Context;

import java.util.Locale;

/**
 * The device's language.
 */
public class LocaleUtils
{
    public static String getSystemLanguage(Context context)
    {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Same value as getSystemLanguage.
     */
    public static String getDefaultLanguage(Context context)
    {
        return getSystemLanguage(context);
    }
}
