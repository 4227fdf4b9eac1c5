/*
 * Wraps one shared Gson instance, built once with a Date adapter, and adds org.json parsing and an
 * escaper for JavaScript strings. The JSONObject overloads go through the object's text, so each
 * one costs a serialize-then-parse round trip.
 */
package com.huawei.hedex.mobile.common.utility;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * JSON to and from Java objects, on Gson. Dates are written as milliseconds (DateSerializer).
 */
public class JsonUtil
{
    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new DateSerializer()).create();

    /**
     * The Type overload takes generic types such as a TypeToken's type, which a Class can't
     * express for List<Foo>.
     */
    public static <T> T fromJson(String json, Type type)
    {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type)
    {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JSONObject json, Class<T> type)
    {
        // A null JSONObject gives null rather than an exception.
        return json == null ? null : GSON.fromJson(json.toString(), type);
    }

    public static <T> T toBean(JSONObject json, Class<T> type)
    {
        return fromJson(json, type);
    }

    public static String toJson(Object object)
    {
        return GSON.toJson(object);
    }

    public static JSONObject parse(String json) throws JSONException
    {
        // Throws JSONException when the text isn't a JSON object.
        return new JSONObject(json);
    }

    /**
     * Escapes text so that it can stand inside a single-quoted JavaScript string literal.
     */
    public static String escape(String text)
    {
        if (text == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++)
        {
            char ch = text.charAt(i);
            switch (ch)
            {
                case '\\':
                case '\'':
                case '"':
                    // Both quote kinds and the backslash are escaped, so "it's" becomes it\'s and
                    // the result fits a single- or double-quoted literal.
                    sb.append('\\').append(ch);
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                case '\u2029':
                    sb.append(String.format("\\u%04x", (int) ch));
                    break;
                default:
                    sb.append(ch);
            }
        }
        return sb.toString();
    }
}
