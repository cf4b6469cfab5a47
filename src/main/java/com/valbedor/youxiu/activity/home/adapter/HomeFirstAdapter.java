/*
 * Shows a flat list of HomeDetail albums, each row with a cover, text details, a summary of
 * content types and a buy button. The row's button reports its position to an optional
 * OnButtonListener, and whoever owns the adapter acts on the purchase. getMusicTypes turns the
 * album's comma-separated content ids into a label string using Config.musicType.
 */
package com.valbedor.youxiu.activity.home.adapter;

import com.valbedor.youxiu.Constants;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.HomeDetail;

import java.util.List;

/**
 * 类描述：首页第一级adapter
 */

public class HomeFirstAdapter extends BaseAdapter {

    Context context;
    private List<HomeDetail> homeDetailList;
    /**
     * Optional, and it may be set at any time because the click handler reads it when the click
     * happens, not when the row is bound.
     */
    private OnButtonListener onButtonListener;

    public HomeFirstAdapter(Context context, List<HomeDetail> homeDetailList) {
        this.context = context;
        this.homeDetailList = homeDetailList;
    }

    /**
     * Swaps the list reference and redraws, and the new list must be non-null for getCount.
     */
    public void update(List<HomeDetail> homeDetailList) {
        this.homeDetailList = homeDetailList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return homeDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the row's holder when a recycled view is passed in, and refills every field so no
     * stale data carries over.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_first, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageView = (RoundedImageView) convertView.findViewById(R.id.imageView);
            viewHolder.mNameTextView = (TextView) convertView.findViewById(R.id.textView_name);
            viewHolder.mLevelTextView = (TextView) convertView.findViewById(R.id.textView_level);
            viewHolder.mAuthorTextView = (TextView) convertView.findViewById(R.id.textView_author);
            viewHolder.mCountTextView = (TextView) convertView.findViewById(R.id.textView_count);
            viewHolder.mTypeTextView = (TextView) convertView.findViewById(R.id.textView_type);
            viewHolder.mButtonTextView = (TextView) convertView.findViewById(R.id.button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HomeDetail homeDetail = homeDetailList.get(position);
        Glide.with(context).load(Constants.Urls.imageUrl_host + homeDetail.getListPic()).asBitmap().placeholder(R.drawable.image_default).error(R.drawable.image_default).into(viewHolder.mImageView);
        viewHolder.mNameTextView.setText(homeDetail.getName());
        viewHolder.mLevelTextView.setText(homeDetail.getLevel() + "级");
        viewHolder.mAuthorTextView.setText(homeDetail.getAuthor());
        viewHolder.mCountTextView.setText("曲谱" + homeDetail.getPages() + "页");
        viewHolder.mTypeTextView.setText(getMusicTypes(homeDetail.getContentIdList()));
        // A purchased value of 0 shows the buy text with an enabled button. Any other value shows
        // the purchased text and disables it, so the listener only fires for albums not yet
        // bought.
        viewHolder.mButtonTextView.setText(homeDetail.getPurchased() == 0 ? "立即购买" : "已购买");
        viewHolder.mButtonTextView.setEnabled(homeDetail.getPurchased() == 0);

        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first created for.
        viewHolder.mButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonListener != null) {
                    onButtonListener.onButtonClick(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns an empty string for null. Each id n selects Config.musicType[n - 1], so "1" reads
     * the first entry, and a non-numeric or out-of-range id throws.
     */
    private String getMusicTypes(String contentIdList) {

        boolean isVideo = false;
        boolean isSimple = false;
        boolean isStaff = false;
        if (contentIdList != null) {
            String[] strings = contentIdList.split(",");
            for (int i = 0; i < strings.length; i++) {
                String type = Config.musicType[Integer.parseInt(strings[i]) - 1];
                // Checks run in this order, so an entry containing both "视频" and "简谱" counts only
                // as video.
                if (type.contains("视频")) {
                    isVideo = true;
                } else if (type.contains("简谱")) {
                    isSimple = true;
                } else if (type.contains("五线谱")) {
                    isStaff = true;
                }
            }
        }

        // Each label appears at most once, in a fixed order, whatever the input order or
        // duplicates. Video plus staff gives "视频 \t五线谱 \t", with a trailing separator kept.
        String string = "";
        string += isVideo ? ("视频" + " \t") : "";
        string += isSimple ? ("简谱" + " \t") : "";
        string += isStaff ? ("五线谱" + " \t") : "";


        return string;
    }

    public void setOnButtonListener(OnButtonListener onButtonListener) {
        this.onButtonListener = onButtonListener;
    }

    /**
     * Implemented by the screen hosting the list to handle the buy button of the given row.
     */
    public interface OnButtonListener {

        void onButtonClick(int position);

    }

    public class ViewHolder {

        RoundedImageView mImageView;
        TextView mNameTextView;
        TextView mLevelTextView;
        TextView mAuthorTextView;
        TextView mCountTextView;
        TextView mTypeTextView;
        TextView mButtonTextView;


    }

}
