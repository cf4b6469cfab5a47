/*
 * Shows a text toast through the app's own ToastView rather than the platform Toast.
 */
package com.valbedor.youxiu.util;

import android.content.Context;

import com.valbedor.youxiu.widget.view.ToastView;

public class ToastUtils {

    public static void showToast(Context context, String text) {
        ToastView.makeText(context, text, 1).show();
    }
}
