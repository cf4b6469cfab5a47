/*
 * Shows a read-only list of PaymentRecord entries, each with the item title, formatted creation
 * time, fee amount with a currency sign, and pay method. Rows are recycled with a ViewHolder kept
 * in the view's tag, and update swaps in the backing list and notifies the view; rows have no
 * click callbacks.
 */
package com.valbedor.youxiu.activity.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.model.PaymentRecord;
import com.valbedor.youxiu.util.DateUtils;

import java.util.List;

public class PaymentRecordAdapter extends BaseAdapter {

    Context context;
    /**
     * Must be non-null, since getCount calls size() on it directly.
     */
    private List<PaymentRecord> paymentRecordList;

    public PaymentRecordAdapter(Context context, List<PaymentRecord> paymentRecordList) {
        this.context = context;
        this.paymentRecordList = paymentRecordList;
    }

    /**
     * Keeps the new list by reference and triggers a rebind of the visible rows.
     */
    public void update(List<PaymentRecord> paymentRecordList) {
        this.paymentRecordList = paymentRecordList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paymentRecordList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;

        // Child views are looked up only when a row is inflated; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_payment_record, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mNameTextView = (TextView) convertView.findViewById(R.id.textView_name);
            mViewHolder.mDateTextView = (TextView) convertView.findViewById(R.id.textView_date);
            mViewHolder.mPriceTextView = (TextView) convertView.findViewById(R.id.textView_price);
            mViewHolder.mPayWayTextView = (TextView) convertView.findViewById(R.id.textView_pay_way);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // All four fields are rewritten on every bind. A fee amount of 30 is shown as ¥30, and the
        // pay method string is shown as given.
        PaymentRecord paymentRecord = paymentRecordList.get(position);
        mViewHolder.mNameTextView.setText(paymentRecord.getItemTitle());
        mViewHolder.mDateTextView.setText(DateUtils.formatDateByDateTime(paymentRecord.getCreateTime()));
        mViewHolder.mPriceTextView.setText("\u00A5" + paymentRecord.getFeeAmount());
        mViewHolder.mPayWayTextView.setText(paymentRecord.getPayMethod());

        return convertView;
    }

    public class ViewHolder {

        TextView mNameTextView;
        TextView mDateTextView;
        TextView mPriceTextView;
        TextView mPayWayTextView;

    }

}
