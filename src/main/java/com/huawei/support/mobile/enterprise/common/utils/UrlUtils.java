/*
 * Normalises addresses typed or passed in into URLs that can be opened.
 */
package com.huawei.support.mobile.enterprise.common.utils;

/**
 * URLs that the app opens itself.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * The URL trimmed, with "http://" put in front when it names no scheme ("www.a.com/b.png"
     * gives "http://www.a.com/b.png"); null gives "".
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        String result = url.trim();
        if (result.length() > 0 && !result.matches("^[A-Za-z][A-Za-z0-9+.-]*:.*")) {
            result = "http://" + result;
        }
        return result;
    }
}
