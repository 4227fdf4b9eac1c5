/*
 * Fixes the cache and download directory paths under the system cache directory, computed once
 * when the class loads.
 */
package com.huawei.hedex.mobile.module.image;

import com.huawei.hedex.mobile.common.utility.FileUtils;

public class CachePaths
{
	public static final String storageRoot = FileUtils.getSystemCacheDirectoryPath();
	public static final String cacheRoot = CachePaths.storageRoot + "/ACME/cache";

	public static final String downloadDir = CachePaths.storageRoot + "/ACME/Down/";
	public CachePaths()
	{
	}
}
