/*
 * Holds process-wide settings for the forum module. init creates the single instance bound to the
 * application and initialises the server configuration; after that, getInstance returns it.
 * Callers set the activity class, page URL and source name, and launch starts the configured
 * activity for a result. It also keeps a static display scale and reads the last logged-in user id
 * through the login module.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.cache.BBSCache;
import com.huawei.hedex.mobile.enterprise.bbs.config.ServerConfig;
import com.huawei.hedex.mobile.module.login.LoginManager;

public class BbsManager {
    private static final String TAG = BbsManager.class.getSimpleName();

    /**
     * Static, so it is shared by every caller and usable before init; it stays 0 until setScale is
     * called.
     */
    private static float scale = 0;

    private static BbsManager instance = null;

    private Application application = null;
    
    /**
     * Defaults to a page in the app's assets until setUrl replaces it.
     */
    private String url = "file:///android_asset/enterprise_ver1.0/bbs.html";

    private String sourceName;
    
    private BbsManager(Application application) {
        this.application = application;
    }

    /**
     * Only the first call's application is kept, and ServerConfig.init runs only then; later calls
     * return the existing instance. getInstance returns null until this has run.
     */
    public static BbsManager init(Application application) {
        if (instance == null) {
            instance = new BbsManager(application);
            ServerConfig.init(application);
        }
        return instance;
    }
    
    private Class<? extends Activity> activityClass = null;

    /**
     * 初始化缩放因子
     * 
     * @param scale
     *            缩放因子
     */
    public static void setScale(float scale) {
        BbsManager.scale = scale;
    }

    public static float getScale() {
        return BbsManager.scale;
    }

    public static BbsManager getInstance() {
        return instance;
    }
    
    public String getUrl() {
        return url;
    }

    /**
     * 启动已设置的BBS页面
     * 
     * @param activity
     *            启动BBS的activity
     * @param requestCode
     *            请求码，结束时会有回调
     */
    public void launch(Activity activity, int requestCode) {
        // The activity class is null until setActivityClass has been called.
        Intent intent = new Intent(activity, getActivityClass());
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.logThrowable(TAG, e);
        }
        // The slide transition sits after the try, so it is applied even when no activity was
        // found.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    
    public void setActivityClass(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
    
    public String getLoginUserId() {
        String userId = LoginManager.getInstanse(application).getLastLoginUserId();
        // A missing user id becomes an empty string, so callers never get null.
        return (userId == null) ? "" : userId;
    }
    
    public String getAccessToken() {
        return BBSCache.getLanguage(application);
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }
}
