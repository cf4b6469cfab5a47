/*
 * Lists downloads in progress, one row per Download, showing its file name and a
 * NumberProgressBar. update swaps the list reference and redraws the rows. Progress on screen
 * changes only when the host calls update or otherwise triggers notifyDataSetChanged. No clicks
 * are handled here.
 */
package com.valbedor.youxiu.activity.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.model.Download;

import java.util.List;

/**
 * 下载中适配器
 */
public class DownloadingAdapter extends BaseAdapter {

    Context context;

    private List<Download> downloadList;

    public DownloadingAdapter(Context context, List<Download> downloadList) {
        this.context = context;
        this.downloadList = downloadList;
    }

    public void update(List<Download> downloadList) {
        this.downloadList = downloadList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return downloadList.size();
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_downloading, null);

            holder = new ViewHolder();
            holder.mImageView = (ImageView) view.findViewById(R.id.imageView_default);
            holder.mNameTextView = (TextView) view.findViewById(R.id.textView_name);
            holder.mProgressBar = (NumberProgressBar) view.findViewById(R.id.number_progress_bar);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The row is read fresh on each bind, so whatever progress the Download object holds at
        // that moment is what the row shows.
        Download download = downloadList.get(position);

        holder.mNameTextView.setText(download.getDownloadFileName());
        // The progress value is passed to the bar unchanged, so it must already be on the bar's
        // scale.
        holder.mProgressBar.setProgress(download.getDownloadProgress());

        return view;
    }

    public class ViewHolder {
        ImageView mImageView;
        TextView mNameTextView;
        NumberProgressBar mProgressBar;
    }

}
