/*
 * Binds a list of OrderGoods records to rows of a list widget, one row per record, showing a cover
 * image, order number, date, item title, unit price, quantity and a coloured status label. getView
 * inflates the row layout only when no recycled view is offered, and caches the child views in a
 * ViewHolder kept as the view's tag. It then rewrites every field from the record at that
 * position. The record's state string is parsed to an int that drives both setStatus and
 * setButton. Delete and pay clicks are forwarded, by row position, to an optional OnButtonListener
 * registered through setOnButtonListener.
 */
package com.valbedor.youxiu.activity.my.adapter;

import com.valbedor.youxiu.Constants;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.model.OrderGoods;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to start Glide requests and to resolve colour resources.
     */
    Context context;
    /**
     * Must be non-null, since getCount calls size() on it directly.
     */
    private List<OrderGoods> orderGoodsList;
    /**
     * May stay null; each click handler checks for null first, so clicks do nothing until
     * setOnButtonListener is called.
     */
    private OnButtonListener onButtonListener;

    public OrderGoodsAdapter(Context context, List<OrderGoods> orderGoodsList) {
        this.context = context;
        this.orderGoodsList = orderGoodsList;
    }

    /**
     * Keeps the passed list by reference and calls notifyDataSetChanged so the list view re-reads
     * getCount and rebinds its visible rows.
     */
    public void update(List<OrderGoods> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orderGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a record across update calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;

        // Child views are looked up only for a freshly inflated row; a recycled row brings its
        // ViewHolder back through getTag, so findViewById runs once per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_order_goods, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mRoundedImageView = (RoundedImageView) convertView.findViewById(R.id.imageView_goods);

            mViewHolder.mNumberTextView = (TextView) convertView.findViewById(R.id.textView_order_number);
            mViewHolder.mDateTextView = (TextView) convertView.findViewById(R.id.textView_order_date);

            mViewHolder.mNameTextView = (TextView) convertView.findViewById(R.id.textView_goods_name);
            mViewHolder.mPriceTextView = (TextView) convertView.findViewById(R.id.textView_goods_price);
            mViewHolder.mCountTextView = (TextView) convertView.findViewById(R.id.textView_goods_count);

            mViewHolder.mStatusTextView = (TextView) convertView.findViewById(R.id.textView_status);
            mViewHolder.mDetailButton = (Button) convertView.findViewById(R.id.button_see_detail);
            mViewHolder.mDeleteButton = (Button) convertView.findViewById(R.id.button_delete);
            mViewHolder.mPayButton = (Button) convertView.findViewById(R.id.button_pay_now);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Every holder field below is set on each bind, because a recycled row still shows the
        // previous record's values.
        OrderGoods orderGoods = orderGoodsList.get(position);

        // The record's image path is appended to the shared host prefix, and the default drawable
        // shows both while loading and on failure.
        Glide.with(context)
                .load(Constants.Urls.imageUrl_host + orderGoods.getCoverImg())
                .dontAnimate()
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_default)
                .into(mViewHolder.mRoundedImageView);
        mViewHolder.mNumberTextView.setText("订单号：" + orderGoods.getOrderCode());
        mViewHolder.mDateTextView.setText(orderGoods.getCreateDate());
        mViewHolder.mNameTextView.setText(orderGoods.getItemTitle());
        // With a unit price of 12.5 and a quantity of 3, the row shows ¥12.5 and x3.
        mViewHolder.mPriceTextView.setText("\u00a5" + orderGoods.getUnitPrice());
        mViewHolder.mCountTextView.setText("x" + orderGoods.getItemNum());
        // The state must be a decimal integer: Integer.parseInt throws NumberFormatException for
        // anything else, including null.
        setStatus(mViewHolder, Integer.parseInt(orderGoods.getState()));
        setButton(mViewHolder, Integer.parseInt(orderGoods.getState()));

        // The listeners are set again on every bind, so a recycled row reports the position it
        // shows now, not the position it had when it was created.
        mViewHolder.mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonListener != null) {
                    onButtonListener.onDelete(position);
                }
            }
        });

        mViewHolder.mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonListener != null) {
                    onButtonListener.onPay(position);
                }
            }
        });

        return convertView;
    }

    /**
     * State 1 shows "awaiting shipment" in blue, 2 "shipped" in green and 5 "completed" in dark
     * green. 0 and any unlisted value fall through to "pending payment" in the primary colour, so
     * state 3 is also shown as pending payment.
     */
    private void setStatus(ViewHolder mViewHolder, int status) {
        String statusText;
        int color;

        switch (status) {
            case 1:
                statusText = "待发货";
                color = R.color.colorBlue;
                break;
            case 2:
                statusText = "已发货";
                color = R.color.colorGreen;
                break;
            case 5:
                statusText = "已完成";
                color = R.color.colorGreenDark;
                break;
            case 0:
            default:
                statusText = "待支付";
                color = R.color.colorPrimary;
                break;
        }
        mViewHolder.mStatusTextView.setText(statusText);
        mViewHolder.mStatusTextView.setTextColor(ContextCompat.getColor(context, color));
    }

    /**
     * Only state 0 hides the detail button and shows delete and pay; 1, 2, 5 and any other value
     * show only the detail button. Each branch sets all three buttons, because a recycled row may
     * still carry the visibility left by another state.
     */
    private void setButton(ViewHolder mViewHolder, int status) {
        switch (status) {
            case 1:
                mViewHolder.mDetailButton.setVisibility(View.VISIBLE);
                mViewHolder.mDeleteButton.setVisibility(View.GONE);
                mViewHolder.mPayButton.setVisibility(View.GONE);
                break;
            case 2:
                mViewHolder.mDetailButton.setVisibility(View.VISIBLE);
                mViewHolder.mDeleteButton.setVisibility(View.GONE);
                mViewHolder.mPayButton.setVisibility(View.GONE);
                break;
            case 5:
                mViewHolder.mDetailButton.setVisibility(View.VISIBLE);
                mViewHolder.mDeleteButton.setVisibility(View.GONE);
                mViewHolder.mPayButton.setVisibility(View.GONE);
                break;
            case 0:
                mViewHolder.mDetailButton.setVisibility(View.GONE);
                mViewHolder.mDeleteButton.setVisibility(View.VISIBLE);
                mViewHolder.mPayButton.setVisibility(View.VISIBLE);
                break;
            default:
                mViewHolder.mDetailButton.setVisibility(View.VISIBLE);
                mViewHolder.mDeleteButton.setVisibility(View.GONE);
                mViewHolder.mPayButton.setVisibility(View.GONE);
                break;
        }
    }

    public void setOnButtonListener(OnButtonListener onButtonListener) {
        this.onButtonListener = onButtonListener;
    }

    public class ViewHolder {

        RoundedImageView mRoundedImageView;
        TextView mNumberTextView;
        TextView mDateTextView;
        TextView mNameTextView;
        TextView mPriceTextView;
        TextView mCountTextView;
        TextView mStatusTextView;
        Button mDetailButton;
        Button mDeleteButton;
        Button mPayButton;

    }

    /**
     * Positions are indexes into the list that was current when the row was bound.
     */
    public interface OnButtonListener {
        void onDelete(int position);

        void onPay(int position);
    }

}
