/*
 * A loading dialog that touches outside it do not close, whose text and spinner come from a layout
 * inflated by builder(). builder() must run before setTitle, updateText, showDialog or dismiss,
 * because those use the views it looks up and would otherwise hit null fields.
 */
package com.valbedor.youxiu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valbedor.youxiu.R;

public class KLoadingDialog extends Dialog {

    Context context;
    TextView textView;
    LoadingView loadingView;

    public KLoadingDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        initAttrs();
    }

    private void initAttrs() {
        setCanceledOnTouchOutside(false);
    }

    public KLoadingDialog builder() {
        View content = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        textView = (TextView) content.findViewById(R.id.textView);
        loadingView = (LoadingView) content.findViewById(R.id.loadingView);
        setContentView(content);
        return this;
    }

    public KLoadingDialog setTitle(String title) {
        textView.setText(title);
        return this;
    }

    public void updateText(String str) {
        textView.setText(str);
    }

    public void showDialog() {
        // Dismissing first also stops the animation, so reshowing restarts it.
        if (isShowing()) {
            dismiss();
        }
        show();
        loadingView.startAnim();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stopping after super.dismiss keeps the spinner from animating while the dialog is
        // hidden.
        loadingView.stopAnim();
    }
}
