/*
 * String tests that accept null, URL comparison, and date formatting used across the app. Null
 * inputs give false or -1 instead of throwing. The URL helpers normalise both sides through
 * stripUrl, which drops the query or fragment, trailing slashes and case; containsUrl also
 * percent-decodes the url it searches in.
 */
package com.huawei.hedex.mobile.common.utility;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Null-safe string helpers.
 */
public class StringUtils
{
    public static boolean isEmpty(String str)
    {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str)
    {
        return !isEmpty(str);
    }

    public static boolean isEqual(String first, String second)
    {
        // Two nulls are equal; a null and a non-null string are not.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equalsIgnoreCase(String first, String second)
    {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    public static boolean contains(String str, String part)
    {
        return str != null && part != null && str.contains(part);
    }

    public static boolean startsWith(String str, String prefix)
    {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    public static boolean endsWith(String str, String suffix)
    {
        return str != null && suffix != null && str.endsWith(suffix);
    }

    public static int indexOf(String str, char ch)
    {
        return str == null ? -1 : str.indexOf(ch);
    }

    /**
     * True when the text holds a character outside the Basic Multilingual Plane (emoji are
     * surrogate pairs) or one of the symbol blocks emoji use.
     */
    public static boolean containsEmoji(String str)
    {
        // Null and empty text hold no emoji.
        if (isEmpty(str))
        {
            return false;
        }
        for (int i = 0; i < str.length(); i++)
        {
            char ch = str.charAt(i);
            // Each UTF-16 unit is tested on its own. Any high or low surrogate counts, as do units
            // in 0x2600–0x27BF and 0x2B00–0x2BFF, and the first match ends the scan.
            if (Character.isSurrogate(ch) || (ch >= 0x2600 && ch <= 0x27BF) || (ch >= 0x2B00 && ch <= 0x2BFF))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the url, URL-decoded, holds the other address without its query.
     */
    public static boolean containsUrl(String url, String part)
    {
        if (isEmpty(url) || isEmpty(part))
        {
            return false;
        }
        // Both sides end up lower case, but only url is percent-decoded, so part must be given
        // unescaped to match.
        return decode(url).toLowerCase(Locale.US).contains(stripUrl(part));
    }

    /**
     * True when both addresses are the same once query, fragment and trailing slash are dropped.
     */
    public static boolean isSameUrl(String url, String other)
    {
        if (isEmpty(url) || isEmpty(other))
        {
            return false;
        }
        return stripUrl(url).equals(stripUrl(other));
    }

    private static String stripUrl(String url)
    {
        String result = url;
        // The cut is at the first '?', and only when there is none at the first '#'.
        int cut = result.indexOf('?');
        if (cut < 0)
        {
            cut = result.indexOf('#');
        }
        if (cut >= 0)
        {
            result = result.substring(0, cut);
        }
        // A loop rather than a single check, so "a//" loses both slashes; an address made only of
        // slashes becomes empty.
        while (result.endsWith("/"))
        {
            result = result.substring(0, result.length() - 1);
        }
        return result.toLowerCase(Locale.US);
    }

    private static String decode(String url)
    {
        try
        {
            // Malformed percent escapes such as a lone '%' make URLDecoder throw
            // IllegalArgumentException, and the raw url is then searched as it is.
            return URLDecoder.decode(url, "UTF-8");
        }
        catch (UnsupportedEncodingException | IllegalArgumentException e)
        {
            return url;
        }
    }

    /**
     * Control characters, and characters that cannot stand in an identifier such as an ESN.
     */
    public static boolean isIllegalChar(char ch)
    {
        // Whitespace here covers spaces, tabs and line breaks. Any surrogate unit rules out
        // characters beyond the Basic Multilingual Plane.
        return Character.isISOControl(ch) || Character.isWhitespace(ch) || Character.isSurrogate(ch);
    }

    public static String formatDate(long time)
    {
        // A new formatter is made per call because SimpleDateFormat keeps state and must not be
        // shared across threads; the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    public static String formatDateTime(long time)
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time));
    }
}
