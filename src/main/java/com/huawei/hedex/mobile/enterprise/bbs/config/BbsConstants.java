/*
 * Shared resource ids and storage paths; the paths are computed once, when the class loads, from
 * the system cache directory.
 */
package com.huawei.hedex.mobile.enterprise.bbs.config;

import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;

/**
 * 常量池
 */
public class BbsConstants {
    public static final int headIconRes = R.drawable.bbs_head;

    public static final String sdcardRoot = FileUtils.getSystemCacheDirectoryPath();
    public static final String cacheDir = sdcardRoot + "/HUAWEI/cache";
    /**
     * Unlike cacheDir, this ends with a slash, so file names can be appended directly.
     */
    public static final String downloadDir = sdcardRoot + "/HUAWEI/Down/";

    public static final int supportRawRes = R.raw.support_s;
}
