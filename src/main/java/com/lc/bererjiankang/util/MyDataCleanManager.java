/*
 * Sums the byte sizes of the internal cache directory and, when present, the external one into a
 * readable string. It also deletes everything inside both while keeping the directories
 * themselves.
 */
package com.lc.bererjiankang.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class MyDataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        double size = GetFileSizeUtil.getFileOrFilesSize(context.getCacheDir().getPath(), 1);
        if (context.getExternalCacheDir() != null) {
            size += GetFileSizeUtil.getFileOrFilesSize(context.getExternalCacheDir().getPath(), 1);
        }
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Example: 1536000 bytes becomes 1500 KB, then 1.46 MB, printed "1.5MB". Under 1024 bytes
        // it prints whole bytes, such as "512B".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return i == 0 ? (long) size + "B" : String.format(Locale.US, "%.1f%s", size, units[i]);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory.
            deleteContents(child);
            child.delete();
        }
    }
}
