/*
 * Checks CacheManager's eviction with a limit of 2000 given to its constructor. A 900-byte
 * downloaded image and 600 characters stored under old make 1500. Storing 600 more under new would
 * make 2100, so the oldest data and the image are dropped while new stays.
 */
package com.huawei.support.mobile.enterprise.module.cache.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.support.mobile.enterprise.ServicesHost;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;

import stubserver.ServicesStub;

/**
 * CacheManager's limit: over it, the oldest data and images go. The page's cache actions:
 * PageBridgeTest.cachesAndLocalStorage.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void overTheLimitTheOldestDataAndImagesGo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServicesHost.device(activity.getApplication(), 1L << 30);
        AppConfig.saveIsClearCache(activity, 0);
        CacheManager cache = new CacheManager(activity, 0L, 2000);
        String oldUrl = ServicesStub.putFile("old.png", new byte[900]);
        cache.download(oldUrl);
        // The download runs in the background, so the test waits until the file is both cached and
        // counted before it stores any data.
        Await.until(() -> !cache.getCachedFileUrl(oldUrl).isEmpty() && cache.getTotalSize() == 900);
        String oldPath = cache.getCachedFileUrl(oldUrl);

        assertTrue(cache.put("old", new String(new char[600]).replace('\0', 'a')));
        // The pause gives old and new different times, so old is the older of the two.
        Thread.sleep(5);
        assertTrue(cache.put("new", new String(new char[600]).replace('\0', 'b')));

        assertEquals("", cache.get("old"));
        assertEquals(600, cache.get("new").length());
        assertFalse(new File(URI.create(oldPath)).exists());
    }
}
