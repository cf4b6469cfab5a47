/*
 * A quantity picker that inflates a count label between a decrease and an increase button and
 * keeps an int amount in step with that label. Button clicks go through onClick: a click lowers
 * the amount only while it is above 1 and raises it only while it is below the limit set with
 * setGoodsStorage, then reports the current amount to the registered listener. setAmount writes
 * any value straight to the label without notifying anyone.
 */
package com.valbedor.youxiu.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbedor.youxiu.R;

public class CountAmountView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "AmountView";
    private TextView textAmount;
    private TextView btnDecrease;
    private TextView btnIncrease;
    /**
     * Starts at 1. Clicks keep it between 1 and goodsStorage, but setAmount accepts any value,
     * including zero or negatives.
     */
    private int amount = 1;
    private int goodsStorage =1;
    private OnAmountChangeListener mListener;

    public interface OnAmountChangeListener {
        //完成金额的改变后的函数
        void onAmountChange(View view, int amount);
    }

    public CountAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_count_amount, this);
        textAmount = (TextView) findViewById(R.id.textView_count);
        btnDecrease = (TextView) findViewById(R.id.btnDecrease);
        btnIncrease = (TextView) findViewById(R.id.btnIncrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public CountAmountView(Context context) {
        this(context, null);
    }

    public void setAmount(int amount) {
        this.amount = amount;
        textAmount.setText(amount + "");
        // A zero or negative amount hides both the count and the decrease button. For example,
        // setAmount(0) leaves only the increase button visible.
        textAmount.setVisibility (amount <= 0 ? View.INVISIBLE : View.VISIBLE);
        btnDecrease.setVisibility(amount <= 0 ?View.INVISIBLE : View.VISIBLE);
    }

    public int getAmount() {
        return amount;
    }
    public void setGoodsStorage(int goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnDecrease) {
            if (amount > 1) {
                amount--;
                textAmount.setText(amount + "");
            }
        } else if (id == R.id.btnIncrease) {
            // With the default goodsStorage of 1, increase does nothing until setGoodsStorage
            // raises the limit. With a limit of 3, clicks go 1, 2, 3 and then stop.
            if(amount <goodsStorage) {
                amount++;
                setAmount(amount);
            }
        }
        // Runs after every click on either button, passing the amount as it stands even when a
        // bound left it unchanged.
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    public void setOnAmountChangeListener(OnAmountChangeListener mListener) {
        this.mListener = mListener;
    }
}
