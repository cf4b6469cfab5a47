/*
 * Shows shipping addresses as list rows, one Address per row with name, phone, a combined address
 * line and a default marker. The adapter keeps a reference to the list it is given. update swaps
 * that reference and asks the list view to redraw. Taps on a row's edit or delete area are passed,
 * with the row position, to one optional OnAddressListener that the host sets after construction.
 * With no listener set, those taps do nothing.
 */
package com.valbedor.youxiu.activity.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.model.Address;

import java.util.List;

/**
 * 收货地址适配器
 */
public class AddressManageAdapter extends BaseAdapter {

    Context context;

    private List<Address> addressList;

    public AddressManageAdapter(Context context, List<Address> addressList) {
        this.context = context;
        this.addressList = addressList;
    }

    /**
     * The new list must be non-null, because getCount calls size on it as soon as the view
     * redraws.
     */
    public void update(List<Address> addressList) {
        this.addressList = addressList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so an id names a slot in the list, not a particular
        // address.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_address_manage, null);

            holder = new ViewHolder();
            holder.mNameTextView = (TextView) view.findViewById(R.id.textView_name);
            holder.mPhoneTextView = (TextView) view.findViewById(R.id.textView_phone);
            holder.mAddressTextView = (TextView) view.findViewById(R.id.textView_address);
            holder.mDefaultImageView = (ImageView) view.findViewById(R.id.imageView_default);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Address address = addressList.get(position);
        holder.mNameTextView.setText(address.getName());
        holder.mPhoneTextView.setText(address.getPhone());
        // The two parts are joined with no separator; a province string ending in a city name runs
        // straight into the detail text.
        holder.mAddressTextView.setText(address.getProvinces() + address.getDetails());
        // The selected state is set on every bind, so a recycled row never keeps the previous
        // address's default marker.
        holder.mDefaultImageView.setSelected(address.isStatus());

        // The listeners are replaced on every bind so the captured position matches the row's
        // current item after recycling. onAddressListener is read at click time, so a listener set
        // after the rows are drawn still receives the taps.
        view.findViewById(R.id.layout_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressListener != null) {
                    onAddressListener.addressEdit(position);
                }
            }
        });

        view.findViewById(R.id.layout_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressListener != null) {
                    onAddressListener.addressDelete(position);
                }
            }
        });

        return view;
    }

    public class ViewHolder {
        TextView mNameTextView;
        TextView mPhoneTextView;
        TextView mAddressTextView;
        ImageView mDefaultImageView;
    }

    private OnAddressListener onAddressListener;

    public void setOnAddressListener(OnAddressListener onAddressListener) {
        this.onAddressListener = onAddressListener;
    }

    /**
     * Both callbacks receive the adapter position, which the host resolves against the same list
     * it last passed in.
     */
    public interface OnAddressListener {

        void addressEdit(int position);

        void addressDelete(int position);

    }

}
