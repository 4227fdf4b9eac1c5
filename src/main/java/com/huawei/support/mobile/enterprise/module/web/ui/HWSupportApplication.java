/*
 * Sets up process-wide state at start and clears login state on termination or an uncaught
 * exception. onCreate installs the crash handler, forces font scale 1 and applies the app locale.
 * It then creates the storage folders, initialises properties, server URLs, HTTP config and the
 * BBS module, and configures LoginManager with server URLs. It finishes by setting the image cache
 * directory and running folder cleanup. onConfigurationChanged reapplies the font and locale rules
 * on every system change. The static title bar height and base path are read elsewhere, for
 * example by LoginActivity.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.CookieSyncManager;

import com.huawei.hedex.mobile.common.base.BaseApplication;
import com.huawei.hedex.mobile.common.component.http.HttpConfig;
import com.huawei.hedex.mobile.common.component.http.PropertiesConfig;
import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.FolderCleanRule;
import com.huawei.hedex.mobile.common.utility.ImageCache;
import com.huawei.hedex.mobile.common.utility.LogFolderClean;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.ui.BbsManager;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.hedex.mobile.module.login.LoginOption;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.common.exception.CrashHandler;
import com.huawei.support.mobile.enterprise.common.utils.LocaleUtils;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Application.
 */
public class HWSupportApplication extends BaseApplication implements Thread.UncaughtExceptionHandler {

    public static final boolean DEBUG = true;

    /**
     * Callbacks keep insertion order, and addScanCallback skips one already equal to a member.
     */
    public List<ScanResultCallback> scanCallbacks = new ArrayList<ScanResultCallback>();
    private static final String TAG5 = HWSupportApplication.class.getSimpleName();
    private static float titleBarHeight = 0;

    /**
     * Canonical path of the app directory. It stays null when external storage is not mounted or
     * the path cannot be resolved, and it is then handed to BbsManager as null.
     */
    private static String ctxBasePath;

    private void getUtilityHelper() {
        LogFolderClean clean = new LogFolderClean(this);

        FolderCleanRule cacheRule = new FolderCleanRule(clean);
        String cachePath = FileUtils.getExternalStorageDirectory() + File.separator + "HUAWEI";
        String[] cacheNames = {
            "cache"
        };
        cacheRule.setDirectory(cachePath);
        cacheRule.setRecursive(true);
        cacheRule.setFolderNames(cacheNames);
        // The later setRecursive call wins, so the cache rule ends non-recursive while the log
        // rule below ends recursive.
        cacheRule.setRecursive(false);

        FolderCleanRule logRule = new FolderCleanRule(clean);
        String logPath = StoragePaths.logDir;
        String[] logName = {
            "techsupport-enterprise"
        };
        logRule.setDirectory(logPath);
        logRule.setRecursive(true);
        logRule.setFolderNames(logName);
        logRule.setRecursive(true);

        clean.addRule(cacheRule);
        clean.addRule(logRule);

        // Both rules run through one LogFolderClean. It is called last in onCreate, after the
        // storage folders are set up.
        clean.execute();

    }

    private void getSimOperator2() {
        Configuration c = getResources().getConfiguration();
        c.fontScale = 1; //if font is large return to default
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Writing the changed configuration back through updateConfiguration makes the font scale
        // of 1 take effect for this app's resources.
        getResources().updateConfiguration(c, dm);
    }

    private void getNetworkOperator() {
        // All login URLs come from ServerUrlManager, so this must run after ServerUrlManager.init,
        // as onCreate orders it.
        CookieSyncManager.createInstance(this);
        ServerUrlManager manager = ServerUrlManager.getInstance();

        LoginOption option = new LoginOption();
        option.setLoginUrl(manager.getUrl("login"));
        option.setCheckLoginUrl(manager.getUrl("check_login"));
        option.setLogoutUrl(manager.getUrl("logout"));
        option.setGetPwdUrl(manager.getUrl("get_pwd"));
        option.setRegisterUrl(manager.getPropertyUrl("register"));
        option.setRedirectUrl(manager.getPropertyUrl("redirect"));
        option.setUniportalLoingUrl(manager.getPropertyUrl("uniportal_login"));
        LoginManager.setLoginOption(option);
    }

    public static String getCtxBasePath() {
        return ctxBasePath;
    }

    public static float getTitleBarHeight() {
        return titleBarHeight;
    }

    /**
     * Also pushes the new height to BbsManager as its scale, as onCreate does with the resource
     * value.
     */
    public static void setTitleBarHeight(float value) {
        titleBarHeight = value;
        BbsManager.setScale(value);
    }

    public void addScanCallback(ScanResultCallback callback){
        if(!scanCallbacks.contains(callback)){
            scanCallbacks.add(callback);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug(TAG5, "[onConfigurationChanged]");

        super.onConfigurationChanged(newConfig);

        double epsilon = 0.01;
        // Any scale more than 0.01 away from 1, for example 1.15 from large system fonts, is reset
        // to 1. The tolerance avoids resets caused by float rounding.
        if (Math.abs(newConfig.fontScale - 1) > epsilon) {
            getSimOperator2();
        }

        // The target is Chinese when the system language string contains zh, otherwise English.
        // The app locale is re-applied when the new configuration's locale is not that Locale
        // constant.
        Locale cfgLocale = Locale.ENGLISH;
        String systemLang = LocaleUtils.getSystemLanguage(getApplicationContext());
        if (!TextUtils.isEmpty(systemLang) && systemLang.contains(Locale.CHINESE.toString())) {
            cfgLocale = Locale.CHINESE;
        }
        if (newConfig.locale != cfgLocale) {
            LocaleUtils.applyLocale(getApplicationContext());
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        //Add a Crash Monitoring Mechanism
        CrashHandler crashHandlers = CrashHandler.getInstance();
        crashHandlers.init(this);
        getSimOperator2();
        LocaleUtils.applyLocale(getApplicationContext());
        FileUtils.setCacheDirName(getPackageName());
        titleBarHeight = getResources().getDimension(R.dimen.title_bar_height);
        // -----------------------------------------------------------
        // Create Folders
        if (FileUtils.isExternalStorageMounted()) {
            File appDir = FileUtils.getOrCreateDirectory(StoragePaths.appDir);
            FileUtils.getOrCreateDirectory(StoragePaths.cacheDir);
            FileUtils.getOrCreateDirectory(StoragePaths.downloadDir);
            FileUtils.getOrCreateDirectory(StoragePaths.logDir);

            try {
                ctxBasePath = appDir.getCanonicalPath();
            } catch (IOException e) {
                Logger.logThrowable(TAG5, e);
            }
        } else {
            Logger.debug(TAG5, "SD not exist .");
        }

        // Properties load before HttpConfig, which receives the PropertiesConfig instance.
        // ServerUrlManager must be ready before getNetworkOperator reads its URLs.
        PropertiesConfig.init(this);
        ServerUrlManager.init(this);
        HttpConfig.init(this, PropertiesConfig.getInstance());
        BbsManager.init(this);
        BbsManager.setScale(titleBarHeight);
        BbsManager.getInstance().setActivityClass(LoginActivity.class);
        BbsManager.getInstance().setSourceName(ctxBasePath);
        // An IllegalArgumentException from login setup is only logged, and setIsLogin(false) is
        // then skipped.
        try {
            getNetworkOperator();
            AppConfig.setIsLogin(this, false);
        } catch (IllegalArgumentException ex) {
            Logger.logThrowable(TAG5, ex);
        }
        try {
            // Initialize ImageCache instance
            String cacheDir = "";

            // The external cache directory is preferred. The internal one is used when external
            // storage is not mounted or has no cache directory.
            if (FileUtils.isExternalStorageMountedIgnoreCase() && null != getExternalCacheDir()) {
                cacheDir = getExternalCacheDir().getCanonicalPath();
            }

            if (TextUtils.isEmpty(cacheDir) && null != getCacheDir()) {
                cacheDir = getCacheDir().getCanonicalPath();
            }
            ImageCache.setCacheDir(cacheDir);
            ImageCache.getInstance(this);
            ImageCache.setCacheDir(cacheDir);

        } catch (IOException ioe) {
            Logger.error(TAG5, "set cachePath failed");
        }


        //To clear system cache and system log.
        getUtilityHelper();
    }

    @Override
    public void onTerminate() {

        LoginManager manager = LoginManager.getInstanse(getApplicationContext());
        manager.scheduledCancel();
        LoginManager.clearAllCookie();
        super.onTerminate();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // On an uncaught exception only scheduled login work is cancelled and cookies cleared; the
        // exception is not passed on from here.
        LoginManager manager = LoginManager.getInstanse(getApplicationContext());
        manager.scheduledCancel();
        LoginManager.clearAllCookie();
    }


}
