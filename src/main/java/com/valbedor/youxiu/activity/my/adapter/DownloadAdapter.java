/*
 * Lists completed downloads, one File per row. Each row shows a thumbnail, the file name and a
 * readable size. Glide loads the File itself and decodes it as a bitmap; a file that cannot be
 * decoded shows the default image. update swaps the list reference and redraws. No clicks are
 * handled here.
 */
package com.valbedor.youxiu.activity.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.util.FileSizeUtils;

import java.io.File;
import java.util.List;

/**
 * 下载已完成适配器
 */
public class DownloadAdapter extends BaseAdapter {

    Context context;

    private List<File> fileList;

    public DownloadAdapter(Context context, List<File> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    public void update(List<File> fileList) {
        this.fileList = fileList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fileList.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_download, null);

            holder = new ViewHolder();
            holder.mImageView = (ImageView) view.findViewById(R.id.imageView_default);
            holder.mNameTextView = (TextView) view.findViewById(R.id.textView_name);
            holder.mSizeTextView = (TextView) view.findViewById(R.id.textView_size);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        File file = fileList.get(position);
        // Glide loads from the local File rather than a URL. Non-image files fall through to the
        // error drawable instead of throwing.
        Glide
                .with(context)
                .load(file)
                .asBitmap()
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_default)
                .into(holder.mImageView);

        // getName gives only the last part of the path, without directories.
        holder.mNameTextView.setText(file.getName());
        // The size text comes from FileSizeUtils using the file's path, so the file is inspected
        // each time the row binds.
        holder.mSizeTextView.setText(FileSizeUtils.getAutoFileOrFilesSize(file.getPath()));

        return view;
    }

    public class ViewHolder {
        ImageView mImageView;
        TextView mNameTextView;
        TextView mSizeTextView;
    }

}
