package com.valbedor.youxiu.widget.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Short text notices. The duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
 */
public class ToastView {

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
