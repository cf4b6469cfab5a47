/*
 * Builds and shows an AlertDialog in a single call: a one-button notice, a confirm/cancel prompt,
 * a buy/cancel prompt, or a plain list picker. Each dialog is shown at once from the given
 * context, which must be able to host a window, such as an Activity. Nothing is returned, so only
 * the dialog's own buttons, items or back key can close it.
 */
package com.valbedor.youxiu.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

    /**
     * 单按钮提示框
     */
    public static void showSingleWithMessageDialog(Context context, String message, String buttonText,
                                                   DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, onClickListener)
                .show();
    }

    /**
     * 确定/取消提示框，确定时回调 onClickListener
     */
    public static void showDoubleWithMessageDialog(Context context, String message,
                                                   DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 购买/取消提示框，购买时回调 onClickListener
     */
    public static void showDoubleWithMessageBuyDialog(Context context, String message,
                                                      DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("购买", onClickListener)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 列表单选框，which 为所选条目的下标
     */
    public static void showSingleSelectedDialog(Context context, String[] items,
                                                DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context)
                .setItems(items, onClickListener)
                .show();
    }
}
