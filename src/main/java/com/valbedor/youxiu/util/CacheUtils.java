package com.valbedor.youxiu.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Measures and clears the internal cache directory, and the external one while external storage is
 * mounted. Sizing and formatting go to FileSizeUtils, and deleting entries goes to FileUtils.
 */
public class CacheUtils {

    /**
     * 获取缓存大小（内部缓存目录 + 外部缓存目录）
     */
    public static String getTotalCacheSize(Context context) {
        long size = FileSizeUtils.getSize(context.getCacheDir());
        if (isExternalMounted()) {
            // The external size is added only while storage is mounted. Otherwise the total covers
            // the internal cache alone.
            size += FileSizeUtils.getSize(context.getExternalCacheDir());
        }
        return FileSizeUtils.formatFileSize(size);
    }

    /**
     * 清除缓存，两个缓存目录里的内容都删掉才返回 true
     */
    public static boolean clearAllCache(Context context) {
        boolean success = deleteChildren(context.getCacheDir());
        if (isExternalMounted()) {
            // The non-short-circuit &= still clears the external cache after an internal failure.
            // For example, true & false gives false.
            success &= deleteChildren(context.getExternalCacheDir());
        }
        return success;
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static boolean deleteChildren(File dir) {
        // A missing or non-directory path counts as already clear, so it never makes clearAllCache
        // report failure.
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        boolean success = true;
        // Only the entries are deleted and the directory itself is kept. listFiles returns null on
        // an I/O error, and that case is treated as nothing to delete.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                success &= FileUtils.deleteFile(child);
            }
        }
        return success;
    }
}
