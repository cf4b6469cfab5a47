/*
 * Measures how many bytes a path holds and renders that count as a short string with one decimal
 * and a unit. Folders are walked recursively and their file lengths added up. The formatter
 * divides by 1024 steps to pick B, KB, MB or GB. getAutoFileOrFilesSize chains the two steps, and
 * FileUtils.getFileSize reuses the byte count.
 */
package com.valbedor.youxiu.util;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeUtils {

    /**
     * 获取文件或文件夹的大小，自动选择单位，如 "1.2MB"
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        return formatFileSize(getSize(new File(filePath)));
    }

    /**
     * Size in bytes of a file, or of everything inside a folder; 0 when it does not exist.
     */
    static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder can't be listed, so such a folder counts as 0
        // instead of failing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 1288490 -> "1.2MB", 0 -> "0.0B".
     */
    static String formatFileSize(long size) {
        // Locale.US symbols keep the decimal separator a dot whatever the device locale, so 1536
        // always gives "1.5KB", never "1,5KB".
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        // The thresholds are compared as long, so sizes past 2 GB still fall through to the GB
        // branch.
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1024L * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            return df.format((double) size / (1024L * 1024 * 1024)) + "GB";
        }
    }
}
