/*
 * Null-tolerant getters over org.json objects: each returns its default when the object is null,
 * the key is empty, or the key is absent or maps to JSON null, and otherwise defers to the
 * matching opt method. parseObject likewise never returns null, giving an empty object for empty
 * or malformed text.
 */
package com.huawei.hedex.mobile.common.utility;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils
{
    private static final String TAG = JsonUtils.class.getSimpleName();

    public static int getInt(JSONObject jsonObj, String key)
    {
        // Integer.MIN_VALUE serves as the missing-value default, so a stored 0 stays
        // distinguishable from an absent key.
        return getInt(jsonObj, key, Integer.MIN_VALUE);
    }

    public static int getInt(JSONObject jsonObj, String key, int defaultValue)
    {
        // optInt coerces numbers and numeric strings, so 3.9 gives 3 and "12" gives 12; a
        // non-numeric value yields defaultValue.
        return null == jsonObj ? defaultValue : TextUtils.isEmpty(key) ? defaultValue
            : (jsonObj.isNull(key) ? defaultValue : jsonObj.optInt(key, defaultValue));
    }

    public static String getString(JSONObject jsonObj, String key, String defaultValue)
    {
        // optString turns a non-string value into its text, so a stored 5 comes back as "5".
        return null == jsonObj ? defaultValue : TextUtils.isEmpty(key) ? defaultValue
            : (jsonObj.isNull(key) ? defaultValue : jsonObj.optString(key, defaultValue));
    }

    public static String getString(JSONObject jsonObj, String key)
    {
        return getString(jsonObj, key, "");
    }

    public static JSONObject getJSONObject(JSONObject jsonObj, String key)
    {
        // A fresh empty object on each call, so a caller that modifies the result changes nothing
        // shared.
        return getJSONObject(jsonObj, key, new JSONObject());
    }

    public static JSONObject getJSONObject(JSONObject jsonObj, String key, JSONObject defaultValue)
    {
        // For a present value that is not an object, optJSONObject returns null rather than
        // defaultValue; getJSONArray behaves the same way for non-arrays.
        return null == jsonObj ? defaultValue : TextUtils.isEmpty(key) ? defaultValue
            : (jsonObj.isNull(key) ? defaultValue : jsonObj.optJSONObject(key));
    }

    public static JSONArray getJSONArray(JSONObject jsonObj, String key)
    {
        return getJSONArray(jsonObj, key, new JSONArray());
    }

    public static JSONArray getJSONArray(JSONObject jsonObj, String key, JSONArray defaultValue)
    {
        return null == jsonObj ? defaultValue : TextUtils.isEmpty(key) ? defaultValue
            : (jsonObj.isNull(key) ? defaultValue : jsonObj.optJSONArray(key));
    }

    public static boolean getBoolean(JSONObject jsonObj, String key)
    {
        return getBoolean(jsonObj, key, false);
    }

    public static boolean getBoolean(JSONObject jsonObj, String key, boolean defaultValue)
    {
        // optBoolean also accepts the strings "true" and "false" in any letter case.
        return null == jsonObj ? defaultValue : TextUtils.isEmpty(key) ? defaultValue
            : (jsonObj.isNull(key) ? defaultValue : jsonObj.optBoolean(key, defaultValue));
    }

    public static JSONObject parseObject(String json)
    {
        JSONObject jsonObj = null;

        if (TextUtils.isEmpty(json))
        {
            jsonObj = new JSONObject();
        }
        else
        {
            try
            {
                jsonObj = new JSONObject(json);
            }
            catch (JSONException e)
            {
                Logger.logThrowable(TAG, e);
                // Malformed text is logged and replaced with an empty object, so callers can read
                // keys without a null check.
                jsonObj = new JSONObject();
            }
        }

        return jsonObj;
    }
}
