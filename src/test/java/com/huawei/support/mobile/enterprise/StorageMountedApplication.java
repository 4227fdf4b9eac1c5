package com.huawei.support.mobile.enterprise;

import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;

/**
 * The app (the manifest's HWSupportApplication) started on a device whose external storage is
 * mounted, as a phone's is; Robolectric's is not until a test says so. StoragePaths, which
 * onCreate reads first, keeps the folders it names then for the whole run, so every test's start
 * has to see the same storage.
 */
public class StorageMountedApplication extends HWSupportApplication {
    @Override
    public void onCreate() {
        ServicesHost.mountStorage(this);
        super.onCreate();
    }
}
