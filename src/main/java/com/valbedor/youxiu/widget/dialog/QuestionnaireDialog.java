/*
 * A full-width questionnaire prompt with cancel and confirm buttons, inflated and wired by
 * builder(), which supplies the content that showDialog displays. Both buttons close the dialog;
 * only the confirm button then notifies the OnButtonClickListener, if one is set. Touches outside
 * the dialog do not close it.
 */
package com.valbedor.youxiu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.valbedor.youxiu.R;

public class QuestionnaireDialog extends Dialog {

    Context context;
    private OnButtonClickListener onButtonClickListener;

    public QuestionnaireDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        initAttrs();
    }

    private void initAttrs() {
        setCanceledOnTouchOutside(false);
    }

    public QuestionnaireDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_questionnaire_window, null);
        setContentView(view);
        // Window attributes are changed after setContentView so the dialog spans the screen width
        // and is only as tall as its content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        view.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.button_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener runs with the dialog already
                // closing.
                dismiss();
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick();
                }
            }
        });
        return this;
    }


    public void showDialog() {
        // Showing an already visible dialog first dismisses it, then shows it again.
        if (isShowing()) {
            dismiss();
        }
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {

        void onButtonClick();

    }

}
