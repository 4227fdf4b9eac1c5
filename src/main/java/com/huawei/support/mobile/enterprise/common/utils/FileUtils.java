/*
 * Splits the page's pipe-separated URL lists into Java lists.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of files the page names.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The URLs of a "|"-separated list, as the page sends them and as the answer joins them
     * again; empty items are skipped and null gives an empty list.
     */
    public static List<String> parseUrlList(String urls) {
        List<String> list = new ArrayList<String>();
        if (urls == null) {
            return list;
        }
        // The pipe is escaped because split takes a regex. Each item is trimmed, so " a | |b"
        // gives ["a", "b"].
        for (String url : urls.split("\\|")) {
            if (url.trim().length() > 0) {
                list.add(url.trim());
            }
        }
        return list;
    }
}
