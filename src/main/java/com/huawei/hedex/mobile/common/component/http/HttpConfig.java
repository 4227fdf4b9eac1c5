/*
 * Holds process-wide HTTP settings. init stores the application, builds the single instance from a
 * properties source and creates the WebView cookie sync manager; getInstance returns null until
 * init runs. Cookies are written and read through the platform CookieManager, and the user agent
 * is one static value shared by all callers.
 */
package com.huawei.hedex.mobile.common.component.http;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.hedex.mobile.common.component.http.request.HttpPostRequest;

import java.util.List;
import java.util.Properties;

/**
 * Http configuration
 */
public class HttpConfig {
    private static final String logTag = HttpPostRequest.class.getSimpleName();

    /**
     * Default user agent, replaced only by non-empty values passed to setUserAgent.
     */
    private static String userAgent = "Android Client";

    private static HttpConfig instance = null;

    private static Application application = null;

    private String serverUrl;

    private String supportServer;

    private long videoUploadMaxSize;

    private long logoUploadMaxSize;

    private HttpConfig(PropertiesConfig config) {
        loadConfig(config);
    }

    public static HttpConfig getInstance() {
        return instance;
    }

    /**
     * init
     */
    public static void init(Application app, PropertiesConfig config) {
        application = app;
        instance = new HttpConfig(config);
        // setCookies later calls CookieSyncManager.getInstance(), which needs this createInstance
        // call to have happened first.
        CookieSyncManager.createInstance(app);
    }

    /**
     * set UserAgent
     */
    public static void setUserAgent(String agent) {
        if (!TextUtils.isEmpty(agent)) {
            HttpConfig.userAgent = agent;
        }
    }

    public static String getUserAgent() {
        return userAgent;
    }

    /**
     * load Config
     */
    public void loadConfig(PropertiesConfig config) {
        Properties properties = config.getConfigProperties();
        supportServer = properties.getProperty("support_server");
        // serverUrl mirrors support_server, so both are null when that key is missing.
        serverUrl = supportServer;
        // The defaults are byte counts: 10 MiB for video and 2 MiB for the logo. A non-numeric
        // value makes parseLong throw NumberFormatException.
        videoUploadMaxSize = Long.parseLong(properties.getProperty("video_upload_max_size", "10485760"));
        logoUploadMaxSize = Long.parseLong(properties.getProperty("logo_upload_max_size", "2097152"));
    }

    /**
     * set Cookies
     */
    public void setCookies(String domain, List<String> cookies) {
        // A null list leaves stored cookies untouched and skips the sync. Otherwise each cookie
        // string is set for the same domain, then one sync follows.
        if (null != cookies) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookies) {
                cookieManager.setCookie(domain, cookie);
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    public String getCookie2(String url) {
        String cookies = CookieManager.getInstance().getCookie(url);
        return cookies;
    }

    public Context getContext() {
        return application;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
