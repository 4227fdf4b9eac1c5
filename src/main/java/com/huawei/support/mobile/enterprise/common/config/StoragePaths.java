/*
 * Static storage paths computed once when the class loads. The cache, download and app folders sit
 * under the system cache directory, and logs go under external storage. A shared mutable list
 * holds DownloadThread objects.
 */
package com.huawei.support.mobile.enterprise.common.config;

import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.support.mobile.enterprise.module.download.thread.DownloadThread;

import java.util.ArrayList;
import java.util.List;

public class StoragePaths {
    public static final String storageRoot = FileUtils.getSystemCacheDirectoryPath();
    public static final String cacheDir = storageRoot + "/HUAWEI/cache";
    public static final String downloadDir = storageRoot + "/HUAWEI/Down/";
    public static final String logDir = FileUtils.getExternalStorageDirectory() + "/HUAWEI/logs/";
    public static final List<DownloadThread> downloadItems = new ArrayList<DownloadThread>();
    public static final String appDir = storageRoot + "/HUAWEI";
}
