/*
 * Thin static wrappers that read and write single typed values in a private SharedPreferences file
 * chosen by name. Every call looks the file up again through the Context. Each put opens its own
 * editor and commits it synchronously, so storing several keys means several disk writes.
 */
package com.huawei.hedex.mobile.common.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences by file name and key. The put methods return whether the value was written.
 */
public class PreferenceUtils
{
    public static SharedPreferences getPreferences(Context context, String fileName)
    {
        // MODE_PRIVATE keeps the file readable only by this app, and the same name always yields
        // the same file.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String fileName, String key, String defValue)
    {
        return getPreferences(context, fileName).getString(key, defValue);
    }

    public static String getString(Context context, String fileName, String key)
    {
        // A missing key reads as an empty string instead of null.
        return getString(context, fileName, key, "");
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue)
    {
        return getPreferences(context, fileName).getBoolean(key, defValue);
    }

    public static boolean readBoolean(Context context, String fileName, String key)
    {
        // A missing key reads as false.
        return getBoolean(context, fileName, key, false);
    }

    public static int getInt(Context context, String fileName, String key, int defValue)
    {
        // Reading a key stored as another type, such as a String, throws ClassCastException
        // instead of returning the default.
        return getPreferences(context, fileName).getInt(key, defValue);
    }

    public static long getLong(Context context, String fileName, String key, long defValue)
    {
        return getPreferences(context, fileName).getLong(key, defValue);
    }

    public static boolean putString(Context context, String fileName, String key, String value)
    {
        // commit() writes to disk before returning and gives false when the write fails; a key
        // already stored with another type is replaced.
        return getPreferences(context, fileName).edit().putString(key, value).commit();
    }

    public static boolean putBoolean(Context context, String fileName, String key, boolean value)
    {
        return getPreferences(context, fileName).edit().putBoolean(key, value).commit();
    }

    public static boolean putInt(Context context, String fileName, String key, int value)
    {
        return getPreferences(context, fileName).edit().putInt(key, value).commit();
    }

    public static boolean putLong(Context context, String fileName, String key, long value)
    {
        return getPreferences(context, fileName).edit().putLong(key, value).commit();
    }
}
