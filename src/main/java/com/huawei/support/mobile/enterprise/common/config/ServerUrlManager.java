/*
 * Builds server URLs from server.properties for the current environment. init stores a fresh
 * singleton and loads the properties, the environment and the vt flag from the application, so
 * getInstance returns null until init runs. A key is prefixed with the lowercased environment name
 * before lookup. getUrlWithParams then adds shared parameters (page title, language, optional vt)
 * through the CommonParams helpers and appends caller parameters. getPropertyUrl returns the raw
 * property only.
 */
package com.huawei.support.mobile.enterprise.common.config;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.base.CommonParams;
import com.huawei.hedex.mobile.common.base.ParamKey;
import com.huawei.hedex.mobile.common.utility.AssetProperties;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.config.ServerEnvironment;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;

import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * 封装URL管理，上层不需要关注具体URL和分环境，只需要通过{@link UrlKey}拿到对应URL即可
 * 
 */
public class ServerUrlManager extends CommonParams {
    private static final String tag = ServerUrlManager.class.getSimpleName();
    private static ServerUrlManager instance;
    /**
     * Empty until init, so lookups made before init find nothing.
     */
    private static Properties serverProperties = new Properties();
    private HWSupportApplication application;
    /**
     * The environment defaults to TEST until init reads it from AppConfig.
     */
    private static ServerEnvironment environment = ServerEnvironment.TEST;
    private static boolean mobileEnabled = true;

    private ServerUrlManager(HWSupportApplication application) {
        this.application = application;
    }

    public static ServerUrlManager init(HWSupportApplication application) {
        instance = new ServerUrlManager(application);
        serverProperties = AssetProperties.loadProperties(application, "server.properties");
        environment = AppConfig.getServerEnvironment(application);
        mobileEnabled = AppConfig.isProdAddVtLog(application);
        return instance;
    }

    public static ServerUrlManager getInstance() {
        return instance;
    }

    /**
     * A page title is set only when the key names a UrlKey constant. Keys that match none leave
     * the pageTitle parameter untouched.
     */
    private void applyPageTitle(String key) {
        if (TextUtils.isEmpty(key))
            return;
        for (UrlKey value : UrlKey.values()) {
            if (StringUtils.isEqual(value.name(), key)) {
                String pageTitle = value.pageName;
                putParam(ParamKey.pageTitle, pageTitle);
            }
        }
    }

    /**
     * For example, environment TEST and key "check_update" give "test_check_update".
     */
    private static String buildKey(final String key) {
        return new StringBuffer().append(environment.name().toLowerCase(Locale.getDefault())).append("_").append(key)
                .toString();
    }

    /**
     * An empty key returns "" before any parameter is set. Caller parameters are built into a
     * query and appended only when the map is non-null.
     */
    public String getUrlWithParams(final String key, final Map<String, String> params) {
        if (TextUtils.isEmpty(key))
            return "";
        applyPageTitle(key);
        putParam(ParamKey.lang, AppConfig.getLanguageDefault(application));
        if (mobileEnabled) {
            putParam(ParamKey.vt, "supportMobile-E");
        }
        String fullKey = buildKey(key);
        Logger.debug(tag, "[getUrlByKey]key:" + fullKey);
        String url = serverProperties.getProperty(fullKey);
        url = appendCommonParams(url);
        if (params != null) {
            String query = buildQuery(params);
            url = appendQuery(url, query);
            Logger.debug(tag, "[getServerURL]url:" + url);
        }
        return url;
    }

    /**
     * Properties.getProperty returns null for an absent key. No shared parameters are added.
     */
    public String getPropertyUrl(final String key) {
        if (TextUtils.isEmpty(key))
            return "";
        String fullKey = buildKey(key);
        Logger.debug(tag, "[getUrlByKey]key:" + fullKey);
        String url = serverProperties.getProperty(fullKey);
        return url;
    }

    public String getUrl(final String key) {
        return getUrlWithParams(key, null);
    }
}
