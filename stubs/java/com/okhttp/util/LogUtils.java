/*
 * Stand-in for the log helper of the project's OkHttp helper library.
 */
package com.okhttp.util;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
