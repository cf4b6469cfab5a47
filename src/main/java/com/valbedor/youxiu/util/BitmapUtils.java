package com.valbedor.youxiu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Compresses the bitmap as JPEG; it is recycled afterwards when needRecycle is true.
     */
    public static byte[] bmpToByteArrayJPEG(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The file path of an image content uri, read from the media store's DATA column. Null when
     * the uri has no such row.
     */
    public static String getAbsoluteImagePath(Uri uri, Context context) {
        return FileUtils.getRealPathFromURI(context, uri);
    }
}
