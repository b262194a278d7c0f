/*
 * Reports and clears the app's cache. getTotalCacheSize sums the byte lengths of every file under
 * the internal and external cache dirs and formats the total with getFormatSize. clearAllCache
 * empties both dirs through the recursive deleteDir.
 */
package com.belretra.xfdd.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache dirs (internal and external).
 */
public class DataCleanUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        return getFormatSize(getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /**
     * Deletes what the dir holds; the dir itself stays.
     */
    private static void deleteDir(File dir) {
        // A null dir, such as a missing external cache, or a plain file, whose listFiles gives
        // null, ends the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A child is emptied before it is deleted, since File.delete fails on a non-empty
            // directory.
            deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Bytes as B, KB, MB or GB with two decimals above 1 KB.
     */
    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 while the size is at least 1024 and GB is not yet reached: 1536000 bytes
        // gives 1500 KB, then 1.46484375 MB, shown as 1.46MB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        if (unit == 0) {
            return (long) size + units[0];
        }
        return BigDecimal.valueOf(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
