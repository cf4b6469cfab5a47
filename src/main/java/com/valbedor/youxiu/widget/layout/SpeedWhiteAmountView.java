/*
 * Inflates layout_white_speed_amount and runs the same stepper as the other speed view. Each tap
 * on the decrease or increase area shifts a float amount by Config.Play_Speed within checks
 * against 0.1 and 2.0, and the label shows the result as "x" with one decimal. After each tap the
 * current value goes to the listener. setAmount updates the value and label silently.
 */
package com.valbedor.youxiu.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;

import java.text.DecimalFormat;

public class SpeedWhiteAmountView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "AmountView";
    private TextView textAmount;
    private float amount = 1;
    /**
     * Both bounds are compared with the amount before a step is applied.
     */
    private float maxAmount = 2.0f,minAmount=0.1f;
    private OnAmountChangeListener mListener;

    public interface OnAmountChangeListener {
        //完成金额的改变后的函数
        void onAmountChange(View view, float amount);
    }

    public SpeedWhiteAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_white_speed_amount, this);
        textAmount = (TextView) findViewById(R.id.textView_count);
        findViewById(R.id.layout_decrease).setOnClickListener (this);
        findViewById(R.id.layout_increase).setOnClickListener (this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SpeedWhiteAmountView(Context context) {
        this(context, null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_decrease) {
            // Because the check comes before subtracting, a click made just above 0.1 can leave
            // the amount below 0.1.
            if (amount > minAmount) {
                amount-=Config.Play_Speed;
                // DecimalFormat "#0.0" keeps one decimal and a leading digit, so 0.5 shows as
                // x0.5, not x.5.
                textAmount.setText ("x" + new DecimalFormat("#0.0").format (amount));
            }
        } else if (id == R.id.layout_increase) {
            if(amount <maxAmount) {
                amount+=Config.Play_Speed;
                textAmount.setText ("x" +new DecimalFormat("#0.0").format (amount));
            }
        }
        // Runs after every tap, even when neither branch changed the amount.
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    /**
     * 更新播放速度
     */
    public void setAmount(float amount){
       this.amount = amount;
       textAmount.setText ("x" +new DecimalFormat("#0.0").format (amount));
    }

    public void setOnAmountChangeListener(OnAmountChangeListener mListener) {
        this.mListener = mListener;
    }
}
