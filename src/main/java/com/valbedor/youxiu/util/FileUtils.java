/*
 * Collects small static helpers for files and paths that share no state. Some split names and
 * extensions out of paths or URLs. Others list, measure and delete files, turn Android uris into
 * filesystem paths, and write a Bitmap to disk as JPEG. getFileExtensionName builds on
 * getFileName, and getFileSize delegates to FileSizeUtils.getSize.
 */
package com.valbedor.youxiu.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

    /**
     * 由 url 或路径取文件名，如 "https://host/a/b.mp4?x=1" -> "b.mp4"
     */
    public static String getFileNameUnitByPath(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        int end = name.indexOf('?');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        end = name.indexOf('#');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        // A string without '/' comes back whole, because lastIndexOf gives -1 and substring then
        // starts at 0.
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 文件夹下的文件（不含子文件夹和隐藏文件），按名称排序；没有时为空列表
     */
    public static List<File> getFileList(String dirPath) {
        List<File> fileList = new ArrayList<>();
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return fileList;
        }
        // Sorting a File array orders by pathname, which within one folder means by name. The sort
        // runs before filtering, so the list keeps that order.
        Arrays.sort(files);
        for (File file : files) {
            // Only regular files whose names don't start with a dot are kept, so subfolders and
            // hidden entries are left out.
            if (file.isFile() && !file.getName().startsWith(".")) {
                fileList.add(file);
            }
        }
        return fileList;
    }

    /**
     * 由 uri 取文件路径：file:// 直接取路径，content:// 查 DATA 列；取不到为 null
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            // Any exception from the query or the read is printed and leaves path null. The
            // finally block closes the cursor whether or not something threw.
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the result has no DATA column, which also ends in
                // null.
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Path of a file:// uri (decoded); "" for any other uri.
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        // Unlike getRealPathFromURI, other schemes are not resolved here, and callers get ""
        // rather than null.
        if (uri == null || !"file".equalsIgnoreCase(uri.getScheme())) {
            return "";
        }
        String path = uri.getPath();
        return path == null ? "" : path;
    }

    /**
     * 扩展名（不含点），没有时为 ""
     */
    public static String getFileExtensionName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // A trailing dot counts as no extension, so "a." gives "". "a.tar.gz" gives "gz", because
        // only the last dot counts. Dots in folder names are ignored, since getFileName strips the
        // folders first.
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1);
    }

    /**
     * 路径中的文件名（含扩展名）
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 删除文件，文件夹连同其内容一起删除
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // Children are removed first because File.delete fails on a non-empty folder. The loop
        // keeps going past a failed child, and success records that something failed.
        boolean success = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    success &= deleteFile(child);
                }
            }
        }
        // delete() is evaluated before success, so the folder itself is still attempted after a
        // child failed; it then fails on its own if anything is left.
        return file.delete() && success;
    }

    /**
     * 文件大小（Byte），文件夹为其内容之和
     */
    public static long getFileSize(File file) {
        return FileSizeUtils.getSize(file);
    }

    /**
     * Saves the bitmap as JPEG to dir/fileName and returns that path. The path is returned even
     * when nothing could be written (e.g. a null bitmap).
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String fileName) {
        File dirFile = new File(dir);
        // The mkdirs result is not checked. If the folder can't be created, the FileOutputStream
        // below throws and the exception is printed.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile, fileName);
        if (bitmap == null) {
            return file.getAbsolutePath();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality. The compress result is ignored, so a failed
            // encode still returns the path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether or not writing threw.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }
}
