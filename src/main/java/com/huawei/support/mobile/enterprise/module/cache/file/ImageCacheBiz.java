/*
 * Manages downloaded image files in StoragePaths.cacheDir, using each file's modification time as
 * its last-used time and an AtomicLong as its running byte total. A DirSizeTask on a shared
 * executor fills the total first; recording, deleting, expiring and clearing files then adjust it,
 * so it can differ from the directory's real size. listOldest and deleteExpired sort the directory
 * with FileModifiedComparator to visit files from oldest to newest. The db parameters are not
 * read.
 */
package com.huawei.support.mobile.enterprise.module.cache.file;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;
import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.common.entity.BaseCacheEntity;
import com.huawei.support.mobile.enterprise.common.entity.ImageCacheEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 
 * cache logic process
 * 
 */
public class ImageCacheBiz {

    /**
     * Shared with DirSizeTask, which writes it from the executor thread.
     */
    final AtomicLong totalSize = new AtomicLong();

    /**
     * Read by DirSizeTask when it lists the directory.
     */
    File cacheDir;

    private ExecutorService executor = TaskExecutor.getExecutor();

    public ImageCacheBiz() {

        // Create cache dir
        if (FileUtils.isExternalStorageMounted()) {
            // Without mounted external storage cacheDir stays null; listOldest, deleteExpired
            // and clear then skip the directory.
            cacheDir = new File(StoragePaths.cacheDir);
            // create dir if needed
            if (cacheDir.exists()) {
                // check whether the existing path is a directory
                if (!cacheDir.isDirectory()) {
                    // path is a plain file, delete it
                    cacheDir.delete();
                    // create cache dir
                    if (!cacheDir.mkdirs()) {
                        Logger.debug("ImageCacheBiz", "create cache dir failed.");
                    }
                }
            } else { // not exists, create directly
                if (!cacheDir.mkdirs()) {
                    Logger.debug("ImageCacheBiz", "create cache dir failed .");
                }
            }
        }

        // The scan runs asynchronously, so getTotalSize can report 0 until it completes.
        calculateTotalSize();
    }

    private void calculateTotalSize() {
        executor.execute(new DirSizeTask(this));
    }

    public long getTotalSize(SQLiteDatabase db) {
        return totalSize.get();
    }

    /**
     * list cache entry which order by lastModify asc
     *
     * @param limitSize target size to list
     * @return list of file's meta data
     */
    public ArrayList<BaseCacheEntity> listOldest(int limitSize, SQLiteDatabase db) {
        ArrayList<BaseCacheEntity> result = new ArrayList<BaseCacheEntity>();
        if (!FileUtils.isExternalStorageMounted() || cacheDir == null) {
            return result;
        }

        File[] files = cacheDir.listFiles();
        if (files == null) {
            return result;
        }

        // Oldest first, so the files gathered are the least recently used ones.
        Arrays.sort(files, new FileModifiedComparator(this));

        int deletedLength = 0; // The size to delete

        // Files are added until their summed length passes limitSize, and the file that crosses
        // the limit is included: with limitSize 100 and sizes 40, 50 and 30, all three are
        // returned (total 120). Entries that are not plain files are not added.
        for (int index = 0; index < files.length; index++) {

            if (files[index].isFile()) {
                ImageCacheEntity meta = new ImageCacheEntity();
                meta.url = files[index].getAbsolutePath();
                meta.lastTime = files[index].lastModified();
                meta.size = files[index].length();

                result.add(meta);

                deletedLength = (int)(deletedLength + files[index].length());
            } else {
                visitDirectory(files[index]);
            }

            if (deletedLength > limitSize) {
                return result;
            }
        }
        return result;
    }

    /**
     * Adds the file's length to the total and stamps the file as just used; key is not read.
     */
    public void recordFile(String key, File file) {
        int length = (int)file.length();
        totalSize.addAndGet(length);
        file.setLastModified(System.currentTimeMillis());
    }

    private void visitDirectory(File file) {
    }

    public boolean delete(BaseCacheEntity param, SQLiteDatabase db) {
        boolean result = false;

        // Expects an ImageCacheEntity whose url holds an absolute file path, as listOldest sets
        // it.
        File fg = new File(((ImageCacheEntity)param).url);
        if (fg.isFile()) {
            long lengthSize = fg.length();
            boolean deleted = fg.delete();
            // The total shrinks only when the file was actually removed, and only then is the
            // result true.
            if (deleted) {
                int removedSize = (int)lengthSize;
                totalSize.set(totalSize.get() - removedSize);
                result = true;
            }
        }
        return result;
    }

    /**
     * delete expired entries, from earliest to latest until lastModified >= limitTime
     *
     */
    public boolean deleteExpired(Long limitTime, SQLiteDatabase db) {

        boolean result = false;
        if (!FileUtils.isExternalStorageMounted() || cacheDir == null) {
            return result;
        }

        File[] files = cacheDir.listFiles();
        if (files != null) {
            Arrays.sort(files, new FileModifiedComparator(this));

            // Because the files are sorted, the first file at or after the cutoff ends the loop:
            // every file after it is newer.
            for (int index = 0; index < files.length; index++) {
                if (files[index].lastModified() < limitTime) {
                    // Directories count as 0 bytes, since only file contents are included in the
                    // total.
                    long length = files[index].isFile() ? files[index].length() : 0;
                    if (files[index].delete()) {
                        totalSize.addAndGet(-length);
                    }
                } else {
                    break;
                }
            }
        }
        // Returns true whenever the directory could be examined, even if no file was old enough to
        // delete.
        result = true;

        return result;
    }

    public boolean clear(SQLiteDatabase db) {
        // The counter is zeroed up front, even when listing fails or some deletions do not
        // succeed.
        totalSize.set(0);
        File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files != null) {
            for (File item : files) {
                item.delete();
            }
        }
        return true;
    }
}
