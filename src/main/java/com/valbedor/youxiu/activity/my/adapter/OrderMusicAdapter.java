/*
 * Binds OrderMusic records to list rows, showing the cover photo, order number, formatted order
 * time, target title, a category label and a status label. Rows are recycled the same way as in
 * the goods adapter: a ViewHolder is kept in the row's tag and every field is rewritten on each
 * bind. setType turns the usages string into a category label by matching it against tabType. The
 * parsed order status drives both the status label and which buttons are shown. Delete and pay
 * clicks go by position to an optional OnButtonListener.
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
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.model.OrderMusic;
import com.valbedor.youxiu.util.DateUtils;

import java.util.List;

public class OrderMusicAdapter extends BaseAdapter {

    /**
     * Usage keys are matched by index to Config.homeTabTitle, so a usage equal to tabType[i] gets
     * the label homeTabTitle[i]. Both arrays must keep the same order, and homeTabTitle needs at
     * least four entries.
     */
    static final String[] tabType = {"music", "album", "netless", "majles"};

    Context context;
    /**
     * Must be non-null, since getCount calls size() on it directly.
     */
    private List<OrderMusic> orderMusicList;
    private OnButtonListener onButtonListener;

    public OrderMusicAdapter(Context context, List<OrderMusic> orderMusicList) {
        this.context = context;
        this.orderMusicList = orderMusicList;
    }

    /**
     * Keeps the new list by reference and notifies the view so that visible rows are rebound.
     */
    public void update(List<OrderMusic> orderMusicList) {
        this.orderMusicList = orderMusicList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orderMusicList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;

        // Child views are looked up once per inflated row; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_order_music, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mRoundedImageView = (RoundedImageView) convertView.findViewById(R.id.imageView);

            mViewHolder.mNumberTextView = (TextView) convertView.findViewById(R.id.textView_order_number);
            mViewHolder.mDateTextView = (TextView) convertView.findViewById(R.id.textView_order_date);

            mViewHolder.mNameTextView = (TextView) convertView.findViewById(R.id.textView_music_name);
            mViewHolder.mDescriptionTextView = (TextView) convertView.findViewById(R.id.textView_music_description);

            mViewHolder.mStatusTextView = (TextView) convertView.findViewById(R.id.textView_status);
            mViewHolder.mDetailButton = (Button) convertView.findViewById(R.id.button_see_detail);
            mViewHolder.mDeleteButton = (Button) convertView.findViewById(R.id.button_delete);
            mViewHolder.mPayButton = (Button) convertView.findViewById(R.id.button_pay_now);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // All holder fields are rewritten below, because a recycled row still holds the previous
        // order's content.
        OrderMusic orderMusic = orderMusicList.get(position);

        Glide.with(context)
                .load(Constants.Urls.imageUrl_host + orderMusic.getPhoto())
                .dontAnimate()
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_default)
                .into(mViewHolder.mRoundedImageView);
        mViewHolder.mNumberTextView.setText("订单号：" + orderMusic.getOrderNo());
        // The raw order time is passed through DateUtils.formatDateByDateTime before it is shown.
        mViewHolder.mDateTextView.setText(DateUtils.formatDateByDateTime(orderMusic.getOrderTime()));
        setType(mViewHolder, orderMusic);
        // Integer.parseInt throws NumberFormatException if the status is not a decimal integer or
        // is null.
        setStatus(mViewHolder, Integer.parseInt(orderMusic.getOrderStatus()));
        setButton(mViewHolder, Integer.parseInt(orderMusic.getOrderStatus()));

        // The listeners are replaced on each bind so that they capture the position currently
        // shown in this row.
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
     * All four keys are checked without an early exit; because they are distinct, at most one
     * matches. For usages "album", i is 1 and the label is homeTabTitle[1]; a usage that matches
     * no key leaves the description empty. getUsages must not return null, because equals is
     * called on it.
     */
    private void setType(ViewHolder mViewHolder, OrderMusic orderMusic) {
        String type = "";
        for (int i = 0; i < tabType.length; i++) {
            if (orderMusic.getUsages().equals(tabType[i])) {
                type = Config.homeTabTitle[i];
            }
        }

        mViewHolder.mNameTextView.setText(orderMusic.getTarget());
        mViewHolder.mDescriptionTextView.setText(type);
    }

    /**
     * Status 1 shows "purchased" in blue and 0 shows "pending payment" in the primary colour; any
     * other value shows "unknown" in green.
     */
    private void setStatus(ViewHolder mViewHolder, int status) {
        String statusText;
        int color;

        switch (status) {
            case 1:
                statusText = "已购买";
                color = R.color.colorBlue;
                break;
            case 0:
                statusText = "待支付";
                color = R.color.colorPrimary;
                break;
            default:
                statusText = "未知";
                color = R.color.colorGreen;
                break;
        }
        mViewHolder.mStatusTextView.setText(statusText);
        mViewHolder.mStatusTextView.setTextColor(ContextCompat.getColor(context, color));
    }

    /**
     * Status 0 shows delete and pay and hides detail. Every other status, including 2, which
     * setStatus labels as unknown, shows only detail. Each branch sets all three buttons, because
     * rows are recycled.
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
        TextView mDescriptionTextView;
        TextView mStatusTextView;
        Button mDetailButton;
        Button mDeleteButton;
        Button mPayButton;

    }

    public interface OnButtonListener {
        void onDelete(int position);

        void onPay(int position);
    }

}
