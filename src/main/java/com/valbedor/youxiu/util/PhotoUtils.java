/*
 * Launches the system camera, image picker or video picker for a result, each under its own
 * request code for the caller's onActivityResult to match. For the camera, the output file is
 * chosen before launch and its path kept in a static field, because the photo is written to that
 * file rather than returned. getCameraAbsolutePath reads that field afterwards, so it reflects
 * only the most recent startCamera call.
 */
package com.valbedor.youxiu.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.valbedor.youxiu.Config;

import java.io.File;

/**
 * Opens the camera (request code 0), the album (1) and the video picker (2) for a result.
 */
public class PhotoUtils {

    /**
     * getUriForFile throws IllegalArgumentException when no FileProvider with this authority is
     * configured for the app.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.valbedor.youxiu.fileprovider";

    public static final int REQUEST_CODE_CAMERA = 0;
    public static final int REQUEST_CODE_ALBUM = 1;
    public static final int REQUEST_CODE_VIDEO = 2;

    /**
     * Shared by all callers and overwritten by each startCamera. As a static field it is lost if
     * the process is killed while the camera is open.
     */
    private static String cameraAbsolutePath;

    /**
     * 拍照，照片存到 Config.sdCardPath 下的 Camera 文件夹，路径由 getCameraAbsolutePath 取
     */
    public static void startCamera(Activity activity) {
        File dir = new File(Config.sdCardPath + "Camera/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives each shot its own name, IMG_<millis>.jpg.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraAbsolutePath = file.getAbsolutePath();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 从相册选择图片
     */
    public static void startAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // ACTION_PICK on the external image collection hands back the chosen item's content uri,
        // which FileUtils.getRealPathFromURI can turn into a path.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * 选择视频
     */
    public static void startVideo(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        activity.startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    /**
     * 最近一次拍照的文件路径
     */
    public static String getCameraAbsolutePath() {
        return cameraAbsolutePath;
    }
}
