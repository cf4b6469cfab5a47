/*
 * Shows a fixed set of six order rows inflated from one layout, with no backing data. Each row's
 * status label and colour depend only on its position. The holder caches the status text and three
 * buttons. update only asks the list to redraw, which rebuilds the same rows.
 */
package com.valbedor.youxiu.activity.my.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valbedor.youxiu.R;

/**
 * 订单适配器
 */
public class MyOrderAdapter extends BaseAdapter {

    Context context;

    public MyOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Count and status depend only on position, so redrawing produces the same rows each time.
     */
    public void update() {
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_my_order_goods, null);

            holder = new ViewHolder();
            holder.mStatusTextView = (TextView) view.findViewById(R.id.textView_status);
            holder.mDetailButton = (Button) view.findViewById(R.id.button_see_detail);
            holder.mDeleteButton = (Button) view.findViewById(R.id.button_delete);
            holder.mPayButton = (Button) view.findViewById(R.id.button_pay_now);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // position % 3 cycles the status, so rows 0 to 5 get 0,1,2,0,1,2 and read 待支付, 待发货, 已发货,
        // then the same three again.
        setStatus(holder, position % 3);

        return view;
    }

    private void setStatus(ViewHolder holder, int index) {
        // These defaults cover case 0 and any index outside 0 to 2, so status and color are always
        // assigned.
        String status = "待支付";
        int color = R.color.colorPrimary;
        switch (index) {
            case 0:
                status = "待支付";
                break;
            case 1:
                status = "待发货";
                color = R.color.colorBlue;
                break;
            case 2:
                status = "已发货";
                color = R.color.colorGreen;
                break;
        }

        holder.mStatusTextView.setText(status);
        holder.mStatusTextView.setTextColor(ContextCompat.getColor(context, color));
    }

    private void setButton(int buttonType) {
        switch (buttonType) {
            case 0:
                break;
        }
    }

    @Override
    public int getCount() {
        // The row count is fixed at six, so rows 0 to 5 pass through the modulo-3 status cycle
        // twice.
        return 6;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder {
        TextView mStatusTextView;
        Button mDetailButton;
        Button mDeleteButton;
        Button mPayButton;
    }

}
