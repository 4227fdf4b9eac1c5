/*
 * Keeps one process-wide map of tracking parameters and turns it into a URL query or a JSON
 * object. putParam fills the map; appendCommonParams builds the query with buildQuery and splices
 * it into a URL with appendQuery.
 */
package com.huawei.hedex.mobile.common.base;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParams {

    /**
     * Common parameter key/value pairs, e.g. dv for device
     */
    public static final Map<String, String> PARAMS = new HashMap<String, String>();

    /**
     * Initialize the object to Identify the Class
     */
    private static final String TAG = CommonParams.class.getSimpleName();

    protected static String appendCommonParams(String url) {
        String commonParams = buildQuery(PARAMS);
        // An empty map gives an empty query, and the URL is then returned unchanged.
        if (!TextUtils.isEmpty(commonParams)) {
            url = appendQuery(url, commonParams);
        }
        return url;
    }

    protected static String appendQuery(String url, String parameters) {

        if (TextUtils.isEmpty(parameters) || TextUtils.isEmpty(url)) {
            return url;
        }

        StringBuilder sb = new StringBuilder(url);

        int index = url.indexOf("?");

        // The parameters go right after the first "?", ahead of any existing query: "a?x=1" with
        // "p=2" gives "a?p=2&x=1", and "b" gives "b?p=2".
        if (index > -1) {
            sb.insert(index + 1, parameters + "&");
        } else {
            sb.append("?").append(parameters);
        }

        url = sb.toString();

        // This also covers a URL ending in "?": "a?" becomes "a?p=2&" and then "a?p=2".
        if (StringUtils.endsWith(url, "&")) {
            url = url.substring(0, url.length() - 1);
        }

        return url;
    }

    /**
     * Builds a query string from the map entries
     * 
     * @param params
     *            , must not be null
     * @return query string of key=value pairs joined by &
     */
    protected static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();

        Set<String> keys = params.keySet();
        for (String key : keys) {
            // A null value throws here; putParam never stores one, but the map is public.
            String value = params.get(key).toString();
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the raw value is used; UTF-8 encoding turns "a b" into "a+b".
                Logger.logThrowable(TAG, e);
            }
            // Values are URL-encoded; keys are added as they are, in HashMap order.
            sb.append(key).append("=").append(value).append("&");
        }
        String paramString = sb.toString();

        if (paramString.endsWith("&")) {
            paramString = paramString.substring(0, paramString.length() - 1);
        }

        return paramString;
    }

    public static JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            Set<String> params = PARAMS.keySet();
            for (String p : params) {
                // Every entry is copied, so the JSON holds the same pairs as PARAMS.
                json.put(p, PARAMS.get(p));
            }
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }
        return json;
    }

    public static void putParam(ParamKey key, String value) {
        // Entries with an empty key or an empty or null value are skipped, and a repeated key
        // overwrites the earlier value.
        if (!TextUtils.isEmpty(key.getKey()) && !TextUtils.isEmpty(value)) {
            PARAMS.put(key.getKey(), value);
        }
    }
}
