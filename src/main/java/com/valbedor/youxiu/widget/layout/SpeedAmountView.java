/*
 * A playback-speed stepper. Tapping the decrease or increase area moves a float amount by
 * Config.Play_Speed, and the label shows it as "x" plus one decimal, such as x1.5. onClick then
 * passes the current value to the listener. setAmount sets and shows a value without notifying.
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

public class SpeedAmountView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "AmountView";
    private TextView textAmount;
    private float amount = 1;
    /**
     * onClick checks these bounds against the value before it steps, not after.
     */
    private float maxAmount = 2.0f,minAmount=0.1f;
    private OnAmountChangeListener mListener;

    public interface OnAmountChangeListener {
        //完成金额的改变后的函数
        void onAmountChange(View view, float amount);
    }

    public SpeedAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_speed_amount, this);
        textAmount = (TextView) findViewById(R.id.textView_count);
        findViewById(R.id.layout_decrease).setOnClickListener (this);
        findViewById(R.id.layout_increase).setOnClickListener(this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SpeedAmountView(Context context) {
        this(context, null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_decrease) {
            // The test uses the value before subtracting, so one click can leave the amount below
            // minAmount by less than a step. The same holds for maxAmount on increase.
            if (amount > minAmount) {
                amount-=Config.Play_Speed;
                // The pattern "#0.0" gives at least one integer digit and exactly one decimal, so
                // an amount of 1 shows as x1.0.
                textAmount.setText ("x" + new DecimalFormat("#0.0").format (amount));
            }
        } else if (id == R.id.layout_increase) {
            if(amount <maxAmount) {
                amount+=Config.Play_Speed;
                textAmount.setText ("x" +new DecimalFormat("#0.0").format (amount));
            }
        }
        // Runs after every tap on either area, whether or not the amount moved.
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }
    public void setAmount(float amount){
       this.amount = amount;
       textAmount.setText ("x" +new DecimalFormat("#0.0").format (amount));
    }

    public void setOnAmountChangeListener(OnAmountChangeListener mListener) {
        this.mListener = mListener;
    }
}
