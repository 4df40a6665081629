/*
 * Measures a file tree recursively and formats the byte total with units; clears the contents of
 * the cache directory.
 */
package com.drariria.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app cache.
 */
public class CacheCountAndDelete {

    public static String getCacheSize(File file) throws Exception {
        double size = getFolderSize(file);
        DecimalFormat df = new DecimalFormat("0.0");
        // Each branch divides by 1024 per unit step: 1536 bytes gives 1.5KB, and 3145728 bytes
        // gives 3.0MB.
        if (size < 1024) {
            return df.format(size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1024 / 1024) + "MB";
        }
        return df.format(size / 1024 / 1024 / 1024) + "GB";
    }

    private static long getFolderSize(File file) {
        // Null or missing files count as 0, and a directory whose listFiles returns null adds
        // nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    // 清除本应用内部缓存(/data/data/包名/cache)
    public static void cleanInternalCache(Context context) {
        deleteFiles(context.getCacheDir());
    }

    private static void deleteFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are emptied first, since File.delete fails on a non-empty directory;
                // the cache directory itself is kept.
                deleteFiles(f);
                f.delete();
            }
        }
    }
}
