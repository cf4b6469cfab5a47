/*
 * Closes the app's screens by finishing every activity registered in ActivityManager, and then the
 * given context if it is an Activity that is not already finishing.
 */
package com.valbedor.youxiu.util;

import android.app.Activity;
import android.content.Context;

import com.valbedor.youxiu.manage.ActivityManager;

public class ExitUtils {

    /**
     * 退出应用：结束所有记录的Activity（不杀进程）。extra is not read; the only caller passes null.
     */
    public static void exitApplication(Context context, Object extra) {
        ActivityManager.getAppManager().finishAllActivity();
        // Also covers a calling activity that never registered with ActivityManager.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
