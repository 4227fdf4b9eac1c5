package com.huawei.support.mobile.enterprise;

import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;

/**
 * The app started on a device whose external storage is mounted (Robolectric's is not until a test
 * says so): StoragePaths, which HWSupportApplication.onCreate reads, then names folders on it.
 */
public class ServicesApplication extends HWSupportApplication {
    @Override
    public void onCreate() {
        ServicesHost.mountStorage(this);
        super.onCreate();
    }
}
