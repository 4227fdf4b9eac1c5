/*
 * The test application. Before the real start runs, it clears the static state an earlier test's
 * app left behind, resets the stub server and mounts empty storage, and only then hands over to
 * HWSupportApplication.onCreate. The order matters because onCreate builds its singletons and
 * storage paths from that state.
 */
package com.huawei.support.mobile.enterprise;

import com.huawei.hedex.mobile.common.component.network.HttpTaskScheduler;
import com.huawei.hedex.mobile.common.component.update.UpdateChecker;
import com.huawei.hedex.mobile.common.utility.LogLevel;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.ui.BbsManager;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.support.mobile.enterprise.common.component.filedownload.DownloadManager;
import com.huawei.support.mobile.enterprise.common.utils.FeedbackDialogs;
import com.huawei.support.mobile.enterprise.jsupdate.WebPageUrls;
import com.huawei.support.mobile.enterprise.module.cache.facade.CacheManager;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;
import com.huawei.support.mobile.enterprise.module.web.ui.WebFragment;

import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The app (the manifest's HWSupportApplication) started as every test starts it: in a new process
 * on a device whose external storage is mounted and empty (Robolectric's is not mounted until a
 * test says so). The tests share one JVM, so what an earlier test's app left in the app's statics
 * goes first (the signed-in user, the requests still tracked, singletons holding that app, the
 * web bundle's address, the "dialog showing" guards, the log level), and the stand-in server
 * forgets what it held. StoragePaths, which onCreate reads first, keeps the folders it names then
 * for the whole run, so every test's start has to see the same storage.
 */
public class StorageMountedApplication extends HWSupportApplication {
    @Override
    public void onCreate() {
        for (Class<?> type : new Class<?>[] {HttpTaskScheduler.class, UpdateChecker.class, BbsManager.class,
            WebPageUrls.class, CacheManager.class, DownloadManager.class}) {
            // Every listed class must have a static field called instance, since ReflectionHelpers
            // fails on a class without one.
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        // LoginManager's field has its own name, so it is reset separately.
        ReflectionHelpers.setStaticField(LoginManager.class, "sInstanse", null);
        ReflectionHelpers.setStaticField(FeedbackDialogs.class, "isHintDialogShowing", false);
        ReflectionHelpers.setStaticField(FeedbackDialogs.class, "isFeedbackDialogShowing", false);
        WebFragment.setMainHandle(null);
        ReflectionHelpers.setStaticField(WebFragment.class, "atDownManagerPage", false);
        Logger.setMinLevel(LogLevel.ALL);
        StubServer.clear();
        // This must stay before super.onCreate; mounting afterwards would let the start see
        // unmounted storage.
        ServicesHost.mountStorage(this);
        super.onCreate();
    }
}
