/*
 * Adapts a list of HomeDetail items for a list view, one row each with a cover loaded through
 * Glide and the item's name. update() swaps in a new list and asks the view to redraw; getCount()
 * and getView() then read that list by position. getView() reuses rows through a ViewHolder kept
 * in each row's tag.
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
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.HomeDetail;

import java.util.List;

/**
 * 类描述：首页第二级adapter（专辑、网络课、培训班），每行一张封面图和名称。行点击由 ListView 处理。
 */
public class HomeSecondAdapter extends BaseAdapter {

    Context context;
    private List<HomeDetail> homeDetailList;

    public HomeSecondAdapter(Context context, List<HomeDetail> homeDetailList) {
        this.context = context;
        this.homeDetailList = homeDetailList;
    }

    /**
     * Keeps the given list reference itself rather than a copy, so later changes to that list show
     * on the next redraw; the list must not be null, since getCount() calls size() on it.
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
        // The position doubles as the id, so a row's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is free to reuse: the layout is inflated and its two
        // child views are cached in a ViewHolder on the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_second, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageView = (RoundedImageView) convertView.findViewById(R.id.imageView);
            viewHolder.mNameTextView = (TextView) convertView.findViewById(R.id.textView_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HomeDetail homeDetail = homeDetailList.get(position);
        // The picture URL is the image host followed by listPic; the placeholder shows while the
        // load runs and stays if it fails. Glide's into() replaces any earlier request on the same
        // image view, so a recycled row shows the new item's cover.
        Glide.with(context).load(Constants.Urls.imageUrl_host + homeDetail.getListPic()).asBitmap().placeholder(R.drawable.image_default_rectangle).error(R.drawable.image_default_rectangle).into(viewHolder.mImageView);
        viewHolder.mNameTextView.setText(homeDetail.getName());

        return convertView;
    }

    public class ViewHolder {
        RoundedImageView mImageView;
        TextView mNameTextView;
    }
}
