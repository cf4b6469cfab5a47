package com.valbedor.youxiu.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

/**
 * Two small helpers: reading the application's display label, and testing whether the caller runs
 * on the main thread.
 */
public class APPUtils {

    /**
     * 获取应用名称（应用的 label）
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        CharSequence label = applicationInfo.loadLabel(packageManager);
        // A null label is turned into an empty string so callers can use the result directly.
        return label == null ? "" : label.toString();
    }

    /**
     * 当前线程是否为主线程
     */
    public static boolean isOnMainThread() {
        // Compares loopers, not threads. A thread without a Looper gets null, which never equals
        // the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
