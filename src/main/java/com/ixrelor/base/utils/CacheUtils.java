/*
 * Deletes everything under the internal and external cache directories except entries with the
 * name of Glide's default disk cache directory, at any depth.
 */
package com.ixrelor.base.utils;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * 清理应用缓存目录（内部与外部）；Glide 的磁盘缓存由 Glide 自己清理，这里跳过。
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    public static void refresh(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static void clear(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (DiskCache.Factory.DEFAULT_DISK_CACHE_DIR.equals(file.getName())) continue;
            // Directories are emptied first because File.delete removes only empty ones; failed
            // deletes are ignored.
            if (file.isDirectory()) {
                clear(file);
            }
            file.delete();
        }
    }
}
