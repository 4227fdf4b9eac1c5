/*
 * Looks up server URLs in bbs/server.properties by an environment-prefixed key and attaches shared
 * request parameters. init must run first: it records the context, picks the environment from
 * config.properties and loads the URL table, all kept in static fields that getUrlByKey reads.
 * Calling init again replaces all three.
 */
package com.huawei.hedex.mobile.enterprise.bbs.config;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.base.CommonParams;
import com.huawei.hedex.mobile.common.base.ParamKey;
import com.huawei.hedex.mobile.common.utility.AssetProperties;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.cache.BBSCache;

import java.util.Locale;
import java.util.Properties;

public class ServerConfig extends CommonParams {

    private static final String TAG2 = ServerConfig.class.getSimpleName();

    private static ServerConfig instance;
    private static Context appContext;

    // 当前环境，默认试用版
    private static Environment environment = Environment.TRIAL;

    private static Properties serverProperties = new Properties();

    private ServerConfig() {

    }

    public static ServerConfig init(Context context) {
        appContext = context;
        instance = new ServerConfig();
        String environmentStr = AssetProperties
                .getAssetProperty("environment", context, "config.properties");
        if (!TextUtils.isEmpty(environmentStr)) {
            // Upper-cased with an English locale so names match the constants regardless of device
            // locale; an unknown name makes valueOf throw IllegalArgumentException.
            environment = Environment.valueOf(environmentStr.toUpperCase(Locale.ENGLISH));
        }

        serverProperties = AssetProperties.loadProperties(context, "bbs/server.properties");

        return instance;
    }

    public static String getUrlByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        // lang and vt are stored as common parameters on every call, before appendCommonParams
        // runs.
        putParam(ParamKey.lang, BBSCache.getLanguage(appContext));

        putParam(ParamKey.vt, "supportMobile-E");
        key = buildKey(key);
        Logger.debug(TAG2, "[getUrlByKey]key:" + key);
        return appendCommonParams(serverProperties.getProperty(key));
    }

    // 属性键为 "环境名_key"
    private static String buildKey(String key) {
        // For the TRIAL environment and key "login" this gives "trial_login"; a key with no entry
        // makes getProperty return null.
        return new StringBuffer().append(environment.name().toLowerCase(Locale.ENGLISH))
                .append("_").append(key).toString();
    }

}
