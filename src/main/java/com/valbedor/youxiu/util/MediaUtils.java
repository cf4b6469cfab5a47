/*
 * Classifies a file into one of four kind strings by its extension. The photo, video and audio
 * lists are checked in that order, with "file" as the fallback for anything unknown.
 */
package com.valbedor.youxiu.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaUtils {

    private static final List<String> PHOTO = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "m4v", "webm");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "amr", "ogg", "m4a", "flac", "wma");

    /**
     * Kind of a file by its extension (without the dot): "photo", "video", "audio" or "file".
     */
    public static String getContentType(String extension) {
        // Lower-casing with Locale.US lets "JPG" match "jpg" on every locale. A null extension
        // becomes "" and ends as "file". A leading dot is not stripped, so ".mp4" is also "file".
        String ext = extension == null ? "" : extension.toLowerCase(Locale.US);
        if (PHOTO.contains(ext)) {
            return "photo";
        } else if (VIDEO.contains(ext)) {
            return "video";
        } else if (AUDIO.contains(ext)) {
            return "audio";
        }
        return "file";
    }
}
