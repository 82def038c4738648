package com.lc.bererjiankang.util;

import java.io.File;

public class GetFileSizeUtil {

    /**
     * Size of a file or a folder with everything in it, in the unit sizeType: 1 B, 2 KB, 3 MB, 4 GB.
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        return size(new File(path)) / Math.pow(1024, sizeType - 1);
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }
}
