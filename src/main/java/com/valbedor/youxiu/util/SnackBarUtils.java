/*
 * Shows snackbars built from custom layouts via EasySnackBar: the top variant puts the given tips
 * into the layout's TextView, the bottom one shows its layout unchanged.
 */
package com.valbedor.youxiu.util;

import android.view.View;
import android.widget.TextView;

import com.sun.easysnackbar.EasySnackBar;
import com.valbedor.youxiu.R;

public class SnackBarUtils {


    public static void showTopSnack(View view, String tips) {
        View contentView = EasySnackBar.convertToContentView(view, R.layout.layout_toast);
        TextView textView = (TextView) contentView.findViewById(R.id.textView);
        textView.setText(tips);
        // The two methods pass the same 0 but opposite boolean flags to make.
        EasySnackBar easySnackBar = EasySnackBar.make(view, contentView, 0, true);
        easySnackBar.show();
    }

    public static void showBottomSnack(View view) {
        View contentView = EasySnackBar.convertToContentView(view, R.layout.layout_custom);
        EasySnackBar easySnackBar = EasySnackBar.make(view, contentView, 0, false);
        easySnackBar.show();
    }


}
