/*
 * Supplies the forum's category tree as JSON and as DTOs. load asks DataController to fetch the
 * root categories into a callback. loadLocalCategory returns the JSON cached in BBSCache, or, when
 * that is empty, a file bundled in assets whose name follows the cached language. parseData turns
 * JSON text into a list of BBSSuperCategoryDto, and saveLocalCategory writes the JSON and an
 * update time back to the cache.
 */
package com.huawei.hedex.mobile.enterprise.bbs.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.cache.BBSCache;
import com.huawei.hedex.mobile.enterprise.bbs.controller.DataController;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSSuperCategoryDto;
import com.huawei.hedex.mobile.enterprise.bbs.ui.ContentCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

/**
 * <BBS版块的分类加载器>
 */
public class CategoryLoaderHelper {

    private static final String TAG = CategoryLoaderHelper.class.getSimpleName();
    /**
     * Picks the asset name from the language: any value containing "zh", such as "zh_CN", gives
     * "bbs/category_zh.json"; an empty value or any other language gives "bbs/category_en.json".
     */
    private static String getFileName(String language) {
        String defaultLanguage = Locale.ENGLISH.getLanguage();
        return String.format("bbs/category_%s.json", TextUtils.isEmpty(language) ? defaultLanguage
                : (language.contains(Locale.CHINESE.getLanguage()) ? Locale.CHINESE.getLanguage() : defaultLanguage));
    }

    public static boolean load(Context context, ContentCallback callBack) {
        Logger.debug(TAG, "[load]");
        // Returns false without making a request when either argument is null; otherwise returns
        // whatever DataController.getRootCategory reports.
        return null == context || null == callBack ? false : DataController.getRootCategory(context, callBack);
    }

    /**
     * 从assets获取默认的BBS版块的json数据
     */
    private static String loadAssetsCategory(Context context) {
        Logger.debug(TAG, "[loadAssetsCategory]");
        // Stays empty when the context is null or the asset cannot be opened, so callers get ""
        // rather than null in those cases.
        String jsonStr = "";
        if (null != context) {
            String fileName = getFileName(BBSCache.getLanguage(context));
            try {
                jsonStr = parse(context.getAssets().open(fileName));
            } catch (IOException e) {
                Logger.logThrowable(TAG, e);
            }
        }
        return jsonStr;
    }

    public static String loadLocalCategory(Context context) {
        Logger.debug(TAG, "[loadLocalCategory]");
        String jsonData = BBSCache.getRootCategories(context);
        // The bundled asset is read only when the cache holds no JSON.
        return TextUtils.isEmpty(jsonData) ? loadAssetsCategory(context) : jsonData;
    }

    /**
     * Reads the whole stream as UTF-8 in 1024-char chunks. Returns null for a null stream and, on
     * a read error, the text read so far. The stream is closed in the finally block whether the
     * read succeeds or fails.
     */
    private static String parse(InputStream in) {
        String content = null;
        if (null == in) {
            return content;
        }

        BufferedReader buff = null;
        StringBuilder builder = new StringBuilder();
        try {
            buff = new BufferedReader(new InputStreamReader(in, "UTF-8"));

            char[] chars = new char[1024];
            int len = 0;
            while ((len = buff.read(chars)) != -1) {
                builder.append(new String(chars, 0, len));
            }

            content = builder.toString();
        } catch (IOException e) {
            Logger.logThrowable(TAG, e);
            // 读取出错时返回已读到的内容
            content = builder.toString();
        } finally {
            try {
                in.close();
            } catch (IOException ex) {
                Logger.logThrowable(TAG, ex);
            }
        }
        return content;
    }

    public static List<BBSSuperCategoryDto> parseData(String value) {
        Logger.debug(TAG, "[parseData]");
        List<BBSSuperCategoryDto> data = null;
        if (!TextUtils.isEmpty(value)) {
            // The anonymous TypeToken subclass keeps the generic element type so JsonUtil can
            // build a list of DTOs; empty input skips parsing and returns null.
            @SuppressWarnings("serial")
            Type catType = new TypeToken<List<BBSSuperCategoryDto>>() {
            }.getType();
            data = (List<BBSSuperCategoryDto>) JsonUtil.fromJson(value, catType);
        }
        return data;
    }

    public static boolean saveLocalCategory(Context context, String json) {
        Logger.debug(TAG, "[saveLocalCategory]");
        boolean flag = false;
        if (null != context && !TextUtils.isEmpty(json)) {
            // The update time is written whenever the JSON is non-empty, even if storing the JSON
            // reports false; the method returns the store result.
            flag = BBSCache.setRootCategories(context, json);
            BBSCache.setRootCategoriesUpdateTime(context, System.currentTimeMillis());
        }
        return flag;
    }

}
