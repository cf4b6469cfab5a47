package com.valbedor.youxiu.activity.buy.adapter;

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
 * Lists bought albums, online classes and training courses as a cover picture with its name. Rows
 * share the home tab's second-level row layout; taps are handled by the list view.
 */
public class BuySecondAdapter extends BaseAdapter
{
    Context context;
    private List<HomeDetail> homeDetailList;

    public BuySecondAdapter(Context context, List<HomeDetail> homeDetailList)
    {
        this.context = context;
        this.homeDetailList = homeDetailList;
    }

    /**
     * Swaps in the given list reference and asks the list view to redraw every row.
     */
    public void update(List<HomeDetail> homeDetailList)
    {
        this.homeDetailList = homeDetailList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return homeDetailList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder viewHolder;
        if (view == null)
        {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_home_second, null);
            viewHolder.mImageView = (RoundedImageView) view.findViewById(R.id.imageView);
            viewHolder.mNameTextView = (TextView) view.findViewById(R.id.textView_name);
            view.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) view.getTag();
        }

        HomeDetail homeDetail = homeDetailList.get(i);

        Glide.with(context)
                .load(Constants.Urls.imageUrl_host + homeDetail.getListPic())
                .asBitmap()
                .placeholder(R.drawable.image_default_rectangle)
                .error(R.drawable.image_default_rectangle)
                .into(viewHolder.mImageView);

        viewHolder.mNameTextView.setText(homeDetail.getName());

        return view;
    }

    public class ViewHolder
    {
        RoundedImageView mImageView;
        TextView mNameTextView;
    }
}
