/*
 * Fills one list row per bought item from a shared list of HomeDetail records, reusing each
 * inflated row through a ViewHolder kept in the view's tag. getView loads the picture with Glide
 * from the image host plus the item's picture path, writes the text fields and a type line built
 * by getMusicTypes, and always shows a disabled button. The owner keeps the list and calls update
 * after changing it.
 */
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
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.HomeDetail;

import java.util.List;

public class BuyFirstAdapter extends BaseAdapter
{
    Context context;
    private List<HomeDetail> homeDetailList;

    /**
     * The list must be non-null, since getCount reads its size directly; the reference itself is
     * kept, so the caller's later changes to it show after update.
     */
    public BuyFirstAdapter(Context context, List<HomeDetail> homeDetailList)
    {
        this.context = context;
        this.homeDetailList = homeDetailList;
    }

    /**
     * Swapping the reference and then calling notifyDataSetChanged makes the list view call
     * getCount and getView again.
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
        // A null view means no recycled row, so the layout is inflated and its children looked up
        // once; a recycled row reuses the holder saved in its tag.
        if (view == null)
        {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_buy_first, null);
            viewHolder.mImageView = (RoundedImageView) view.findViewById(R.id.imageView);
            viewHolder.mNameTextView = (TextView) view.findViewById(R.id.textView_name);
            viewHolder.mLevelTextView = (TextView) view.findViewById(R.id.textView_level);
            viewHolder.mAuthorTextView = (TextView) view.findViewById(R.id.textView_author);
            viewHolder.mCountTextView = (TextView) view.findViewById(R.id.textView_count);
            viewHolder.mTypeTextView = (TextView) view.findViewById(R.id.textView_type);
            viewHolder.mButtonTextView = (TextView) view.findViewById(R.id.button);
            view.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) view.getTag();
        }

        HomeDetail homeDetail = homeDetailList.get(i);

        // Placeholder and error share one drawable, so a missing picture looks the same as one
        // still loading.
        Glide.with(context)
                .load(Constants.Urls.imageUrl_host + homeDetail.getListPic())
                .asBitmap()
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_default)
                .into(viewHolder.mImageView);

        viewHolder.mNameTextView.setText(homeDetail.getName());

        viewHolder.mLevelTextView.setText(homeDetail.getLevel() + "级");
        viewHolder.mAuthorTextView.setText(homeDetail.getAuthor());
        viewHolder.mCountTextView.setText("曲谱" + homeDetail.getPages() + "页");
        viewHolder.mTypeTextView.setText(getMusicTypes(homeDetail.getContentIdList()));

        // Every row here is already bought, so the button is disabled with a fixed label instead
        // of depending on the item.
        viewHolder.mButtonTextView.setEnabled(false);
        viewHolder.mButtonTextView.setText("已购买");

        return view;
    }

    // contents is a comma-separated list of 1-based indexes into Config.musicType
    private String getMusicTypes(String contents)
    {

        // Each id sets at most one flag, tested in label order, so duplicates collapse and input
        // order is lost: if entries 1 and 2 of Config.musicType hold the video and simple labels,
        // "2,1,2" yields the video label then the simple label, each followed by a space and tab.
        // A null string gives an empty result; an entry that is not a number, or lies outside 1 to
        // the array length, makes parseInt or the array access throw.
        boolean isVideo = false;
        boolean isSimple = false;
        boolean isStatic = false;

        if (contents != null)
        {
            String[] types = contents.split(",");
            for (int i = 0; i < types.length; i++)
            {
                String type = Config.musicType[Integer.parseInt(types[i]) - 1];

                if (type.contains("视频"))
                {
                    isVideo = true;
                } else if (type.contains("简谱"))
                {
                    isSimple = true;
                } else if (type.contains("五线谱"))
                {
                    isStatic = true;
                }
            }
        }

        StringBuilder typeSB = new StringBuilder();
        typeSB.append(isVideo ? "视频" + " \t" : "");
        typeSB.append(isSimple ? "简谱" + " \t" : "");
        typeSB.append(isStatic ? "五线谱" + " \t" : "");

        return typeSB.toString();
    }

    public class ViewHolder
    {
        RoundedImageView mImageView;
        TextView mNameTextView, mLevelTextView, mAuthorTextView, mCountTextView, mTypeTextView, mButtonTextView;
    }
}
