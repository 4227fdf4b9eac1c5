package com.huawei.support.mobile.enterprise.module.cache.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.support.mobile.enterprise.StorageMountedApplication;
import com.huawei.support.mobile.enterprise.ServicesHost;
import com.huawei.support.mobile.enterprise.common.component.filedownload.DownloadManager;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import stubserver.ServicesStub;

/**
 * The page's cache actions (addDataCache:, getDataCache:, addImageDataCache:,
 * getImageDataCache:, getCacheSize:, setDataCache:) as CacheManager runs them, with the stand-in
 * serving the images.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StorageMountedApplication.class)
public class CacheManagerTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServicesHost.device(activity.getApplication(), 1L << 30);
        // a new process: no cache manager and no downloader yet
        ReflectionHelpers.setStaticField(CacheManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
    }

    private static byte[] image(int size, int seed) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i + seed);
        }
        return bytes;
    }

    private static String cached(CacheManager cache, String url) throws Exception {
        Await.until(() -> !cache.getCachedFileUrl(url).isEmpty());
        return cache.getCachedFileUrl(url);
    }

    @Test
    public void dataAndImagesAreCachedMeasuredAndCleared() throws Exception {
        CacheManager cache = CacheManager.getInstance(activity);
        assertTrue(cache.put("bulletin", "{\"title\":\"Maintenance\"}"));
        assertEquals("{\"title\":\"Maintenance\"}", cache.get("bulletin"));
        assertEquals("", cache.get("unknown"));

        byte[] logo = image(3000, 1);
        byte[] banner = image(5000, 2);
        String logoUrl = ServicesStub.putFile("logo.png", logo);
        String bannerUrl = ServicesStub.putFile("banner.png", banner);
        assertTrue(cache.download(logoUrl));
        assertTrue(cache.download(bannerUrl));
        String logoPath = cached(cache, logoUrl);
        String bannerPath = cached(cache, bannerUrl);
        assertTrue(logoPath.startsWith("file://"));
        assertEquals(logo.length, Files.readAllBytes(new File(URI.create(logoPath)).toPath()).length);
        assertEquals(banner.length, new File(URI.create(bannerPath)).length());

        // a second manager (WebFragment's own) finds the same images
        CacheManager fragmentCache = new CacheManager(activity, 0L, 1024 * 1024 * 1024);
        assertEquals(logoPath, fragmentCache.getCachedFileUrl(logoUrl));

        long data = "{\"title\":\"Maintenance\"}".length();
        Await.until(() -> cache.getTotalSize() == data + logo.length + banner.length);

        assertTrue(cache.clear());
        assertEquals("", cache.get("bulletin"));
        assertEquals("", cache.getCachedFileUrl(logoUrl));
        assertEquals(0, cache.getTotalSize());
    }

    @Test
    public void overTheLimitTheOldestDataAndImagesGo() throws Exception {
        AppConfig.saveIsClearCache(activity, 0);
        CacheManager cache = new CacheManager(activity, 0L, 2000);
        String oldUrl = ServicesStub.putFile("old.png", image(900, 3));
        cache.download(oldUrl);
        String oldPath = cached(cache, oldUrl);
        Await.until(() -> cache.getTotalSize() == 900);

        assertTrue(cache.put("old", new String(new char[600]).replace('\0', 'a')));
        Thread.sleep(5);
        assertTrue(cache.put("new", new String(new char[600]).replace('\0', 'b')));

        assertEquals("", cache.get("old"));
        assertEquals(600, cache.get("new").length());
        assertFalse(new File(URI.create(oldPath)).exists());
    }
}
