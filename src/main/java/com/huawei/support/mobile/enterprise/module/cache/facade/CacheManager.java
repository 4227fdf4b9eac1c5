/*
 * Front end for two caches: keyed strings kept in SQLite through DataCacheBiz, and downloaded
 * image files kept in a directory through ImageCacheBiz. Reads refresh an entry's last-used time.
 * Every put, and every finished download, calls enforceLimit, which deletes entries older than
 * limitTime and, when the combined size exceeds maxSize, evicts the least recently used entries
 * from both caches. Images are fetched by the shared DownloadManager, whose completion callbacks
 * come back through CacheDownloadListener into the package-private imageCache, downloader and
 * enforceLimit members.
 */
package com.huawei.support.mobile.enterprise.module.cache.facade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.common.component.filedownload.DownloadListener;
import com.huawei.support.mobile.enterprise.common.component.filedownload.DownloadInfo;
import com.huawei.support.mobile.enterprise.common.component.filedownload.DownloadManager;
import com.huawei.support.mobile.enterprise.common.entity.BaseCacheEntity;
import com.huawei.support.mobile.enterprise.common.entity.DataCacheEntity;
import com.huawei.support.mobile.enterprise.common.entity.ImageCacheEntity;
import com.huawei.support.mobile.enterprise.common.utils.NetworkUtils;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.db.DatabaseUtil;
import com.huawei.support.mobile.enterprise.module.cache.file.DataCacheBiz;
import com.huawei.support.mobile.enterprise.module.cache.file.ImageCacheBiz;

import java.io.File;
import java.util.ArrayList;

/**
 * 缓存管理入口
 * 
 */
public class CacheManager {

    /**
     * Created lazily by getInstance; later calls return this instance whatever context they pass.
     */
    private static CacheManager instance = null;

    /**
     * Byte budget shared by the data cache and the image cache together.
     */
    private int maxSize;

    /**
     * Absolute millisecond cutoff compared with lastTime and with file modification times; 0 or
     * below turns expiry off.
     */
    private Long limitTime;

    private Context context;

    private DataCacheBiz dataCache;

    ImageCacheBiz imageCache;

    DownloadManager downloader;

    /**
     * One listener serves all tasks and is passed to both enqueue and resume.
     */
    DownloadListener downloadListener = new CacheDownloadListener(this);

    public CacheManager(Context context, Long limitTime, int maxSize) {
        this.context = context;
        this.limitTime = limitTime;
        this.maxSize = maxSize;
        this.dataCache = new DataCacheBiz();

        this.imageCache = new ImageCacheBiz();

        this.downloader = DownloadManager.getInstance();
        // The downloader is shared: only the first CacheManager sets it up.
        if (!this.downloader.isInitialized()) {
            this.downloader.init(context, null, 5);
        }
    }

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            // No expiry, and a budget of 1024 * 1024 * 1024 = 1073741824 bytes.
            instance = new CacheManager(context, Long.valueOf(0), 1024 * 1024 * 1024);
        }
        return instance;
    }

    /**
     * collect the oldest data and image cache entries
     * 
     * @param tryOutSize
     *            size of entries to collect from each cache
     * 
     * @return collected entries
     */
    private ArrayList<BaseCacheEntity> collectEntries(int tryOutSize, SQLiteDatabase db) {
        // Each cache contributes its own oldest entries up to tryOutSize, so up to roughly twice
        // that amount can be gathered, with data rows listed before image files.
        ArrayList<BaseCacheEntity> list = this.dataCache.listOldest(tryOutSize, db);

        ArrayList<BaseCacheEntity> temp = this.imageCache.listOldest(tryOutSize, db);

        list.addAll(temp);
        return list;
    }

    private void evict(long totalSize) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        // For example, maxSize 1000 and totalSize 1200 give 200 + 10 = 210, so eviction aims a
        // little below the limit rather than exactly at it.
        int tryOutSize = (int)(totalSize - maxSize + maxSize * 0.01f); // size over the limit plus 1% of it
        ArrayList<BaseCacheEntity> evictList = collectEntries(tryOutSize, db);
        if (evictList != null && evictList.size() > 0) {
            for (int i = 0; i < evictList.size(); i++) {
                BaseCacheEntity entity = evictList.get(i);
                // The runtime type decides which cache removes the entry: data rows are deleted by
                // key from the table, images by file path.
                if (evictList.get(i) instanceof DataCacheEntity) {
                    dataCache.delete(entity, db);
                } else if (evictList.get(i) instanceof ImageCacheEntity) {
                    imageCache.delete(entity, db);
                }
            }
        }
        DatabaseUtil.closeDatabase(db);
    }

    private void deleteExpired(SQLiteDatabase db) {
        dataCache.deleteExpired(this.limitTime, db);

        // The image cache works on files, so it gets no database handle.
        imageCache.deleteExpired(this.limitTime, null);
    }

    final void enforceLimit() {
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        // Expiry runs first, so its removals are already reflected in the total measured next.
        if (this.limitTime > 0) {
            // process the expired entry
            deleteExpired(db);
        }

        DatabaseUtil.closeDatabase(db);
        long totalSize = getTotalSize();
        // Eviction happens only when AppConfig.getIsClearCache(context, 1) returns 0 and the total
        // is strictly above maxSize.
        if (AppConfig.getIsClearCache(context, 1) == 0 && totalSize > this.maxSize) {
            evict(totalSize);
        }
    }

    /**
     * Image files are named by the decimal hashCode of their URL; for example, "abc" becomes
     * "96354". The value can be negative, and URLs that share a hash map to the same file.
     */
    private String keyToFileName(String key) {
        return key.hashCode() + "";
    }

    /**
     * total size
     * 
     * @return total size
     */
    public long getTotalSize() {
        long totalSize = 0;
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);

        long dataCacheSize = this.dataCache.getTotalSize(db);

        // This is an in-memory counter filled by a background directory scan, so it can read 0
        // before that scan finishes.
        long imageCacheSize = this.imageCache.getTotalSize(null);

        totalSize = dataCacheSize + imageCacheSize;
        DatabaseUtil.closeDatabase(db);
        return totalSize;
    }

    /**
     * get cache with key
     * 
     * @param key
     *            cache key
     * 
     * @return cache data
     */
    public String get(String key) {
        String ret = "";
        if (TextUtils.isEmpty(key)) {
            return ret;
        }
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        // With limitTime 0 the query ignores age; with a positive cutoff, a row last written
        // before it is treated as absent.
        DataCacheEntity entity = dataCache.getEntity(key, this.limitTime, db);
        if (entity == null) {
            DatabaseUtil.closeDatabase(db);
            return ret;
        }
        ret = entity.data;
        // The update rewrites the row with the current time, so a read moves the entry to the back
        // of the eviction order.
        if (!TextUtils.isEmpty(ret)) {
            // update cache data's last modify time
            entity.lastTime = System.currentTimeMillis();
            this.dataCache.update(entity, db);
        }

        DatabaseUtil.closeDatabase(db);
        return ret;

    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * put cache data and record it
     * 
     * @param key cache key
     * 
     * @param data to save cache data
     * 
     * @return save result
     */
    public boolean put(String key, String data) {
        boolean ret = false;
        if (TextUtils.isEmpty(key)) {
            return ret;
        }

        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        // save updates an existing key or inserts a new one; the limit is enforced afterwards, so
        // the new entry counts toward the total.
        ret = this.dataCache.save(key, data, db);

        enforceLimit();

        DatabaseUtil.closeDatabase(db);
        // The result reflects the save only, not whether any eviction ran.
        return ret;
    }

    /**
     * clear cache
     * 
     * @return always true
     */
    public boolean clear() {
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        // Dropping and recreating the table empties the data cache; the image files are then
        // deleted and their counter is reset.
        dataCache.reset(db);

        imageCache.clear(null);

        DatabaseUtil.closeDatabase(db);
        return true;
    }

    /**
     * 
     * download image
     *
     * @param url image url
     * 
     * @return download result
     */
    public boolean download(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The downloader is checked first, so a URL that already has a task is never enqueued a
        // second time.
        DownloadInfo download = this.downloader.findTask(url);

        if (download != null) { // already exist
            // Tasks waiting (0), running (1) or just finished (3, the record goes next) are left
            // alone; any other status is resumed with the cache listener.
            if (download.status.intValue() != 0
                    && download.status.intValue() != 1
                    && download.status.intValue() != 3) {
                this.downloader.resume(download.downloadId.longValue(), downloadListener);
            }
        } else { // first time download
            // A new task writes to the hashed file name inside StoragePaths.cacheDir, which is the
            // same path getCachedFileUrl looks up.
            String target = this.keyToFileName(url);
            String dest = StoragePaths.cacheDir + File.separator + target;
            this.downloader.enqueue(url, target, dest, downloadListener);
        }
        // true only means the URL was not empty, not that a download started or finished.
        return true;
    }

    /**
     * get image cache file uri
     * 
     * @param url image's url
     * @return local downloaded file uri
     */
    public String getCachedFileUrl(String url) {
        String path = "";
        DownloadInfo download = this.downloader.findTask(url);

        if (download != null) { // still in download list, no local file yet
            // A stalled task is resumed here only when NetworkUtils.getNetworkType(context)
            // returns 2; the caller gets an empty string either way.
            if (download.status.intValue() != 0
                    && download.status.intValue() != 1
                    && download.status.intValue() != 3
                    && NetworkUtils.getNetworkType(context) == 2) {
                this.downloader.resume(download.downloadId.longValue(), downloadListener);
            }
            return path;
        }

        String targetName = this.keyToFileName(url);
        path = StoragePaths.cacheDir + File.separator + targetName;

        File cachedFile = new File(path);

        if (cachedFile.isFile()) {
            // Touching the modification time keeps a file that is being used from being picked
            // first by expiry or eviction, both of which sort by that time.
            cachedFile.setLastModified(System.currentTimeMillis());
            path = "file://" + path;
            return path;
        }
        // Empty when no file exists at the path, for example before the first download has
        // finished.
        return "";
    }
}
