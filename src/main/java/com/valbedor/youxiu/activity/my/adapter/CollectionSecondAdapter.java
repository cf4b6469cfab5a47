/*
 * Shows collected items as image-only rows, each with a cover picture and one button. The cover
 * loads through Glide from the image host prefix plus the list picture path, with a rectangular
 * placeholder. update swaps the list reference and redraws. A tap on a row's button passes that
 * row's position to an optional OnButtonListener, which the host sets separately.
 */
package com.valbedor.youxiu.activity.my.adapter;

import com.valbedor.youxiu.Constants;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.HomeDetail;

import java.util.List;

/**
 * 收藏图片列表适配器
 */
public class CollectionSecondAdapter extends BaseAdapter {

    Context context;

    private List<HomeDetail> homeDetailList;

    public CollectionSecondAdapter(Context context, List<HomeDetail> homeDetailList) {
        this.context = context;
        this.homeDetailList = homeDetailList;
    }

    public void update(List<HomeDetail> homeDetailList) {
        this.homeDetailList = homeDetailList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return homeDetailList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_collection_second, null);

            holder = new ViewHolder();
            holder.mImageView = (RoundedImageView) view.findViewById(R.id.imageView);
            // Only the image and the button are cached, because this row layout binds nothing
            // else.
            holder.mButtonTextView = (TextView) view.findViewById(R.id.button);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The rectangular placeholder is used both while loading and on error, and Glide replaces
        // any earlier request on the recycled view.
        Glide
                .with(context)
                .load(Constants.Urls.imageUrl_host + homeDetailList.get(position).getListPic())
                .asBitmap()
                .placeholder(R.drawable.image_default_rectangle)
                .error(R.drawable.image_default_rectangle)
                .into(holder.mImageView);

        // The listener is rebuilt on every bind so the position it captures matches the current
        // item after the row is recycled.
        holder.mButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onButtonListener != null) {
                    onButtonListener.onButtonClick(position);
                }
            }
        });

        return view;
    }

    public class ViewHolder {
        RoundedImageView mImageView;
        TextView mButtonTextView;
    }

    private OnButtonListener onButtonListener;

    public void setOnButtonListener(OnButtonListener onButtonListener) {
        this.onButtonListener = onButtonListener;
    }

    /**
     * The callback receives the position of the tapped row, which the host resolves against the
     * list it last passed to update.
     */
    public interface OnButtonListener {

        void onButtonClick(int position);

    }

}
