/*
 * Recomputes the image cache's byte total off the calling thread by summing the lengths of the
 * entries directly inside its directory, then replacing the shared counter with that sum.
 */
package com.huawei.support.mobile.enterprise.module.cache.file;

import java.io.File;

class DirSizeTask implements Runnable {
    final ImageCacheBiz owner;

    DirSizeTask(ImageCacheBiz owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        long totalSize = 0;
        File[] files = null;
        if (owner.cacheDir != null) {
            files = owner.cacheDir.listFiles();
        }
        // Without a directory, or when listing fails, the counter keeps its current value.
        if (files == null) {
            return;
        }
        for (File f : files) {
            totalSize += f.length();
        }

        owner.totalSize.set(totalSize);
    }
}
