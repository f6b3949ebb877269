/*
 * 缓存管理: the size of the app's cache folders (internal and external cache dirs) as text, and
 * emptying them.
 */
package com.zenlerix.money.chaowan.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class DataCleanManager {

    /**
     * 缓存大小，如 "0KB"、"1.25MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir may return null; folderSize counts that as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        if (size < 1024 * 1024) {
            // Integer division rounds down: 1500 bytes gives "1KB", and anything under 1024 gives
            // "0KB".
            return size / 1024 + "KB";
        }
        // From 1 MiB up, two decimals are shown: 1310720 bytes gives "1.25MB".
        return String.format(Locale.CHINA, "%.2fMB", size / 1024f / 1024f);
    }

    /**
     * 清除缓存
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, which is counted as zero.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Removes everything below dir while keeping dir itself.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first, since File.delete fails on a non-empty directory; a plain file
            // has no listing and returns at once.
            deleteContents(child);
            child.delete();
        }
    }
}
