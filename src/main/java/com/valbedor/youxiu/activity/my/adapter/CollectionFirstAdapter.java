/*
 * Shows collected items as list rows with a cover image, name, level, author, page count and a
 * line of content-type labels. Cover images load through Glide from the image host prefix plus the
 * list picture path. The type line comes from getMusicTypes, which maps a comma-separated id
 * string through Config.musicType to at most three labels. update replaces the list reference and
 * redraws. Each row's button reports its position to an optional OnButtonListener.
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
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.HomeDetail;

import java.util.List;

/**
 * 收藏列表适配器
 */
public class CollectionFirstAdapter extends BaseAdapter {

    Context context;

    private List<HomeDetail> homeDetailList;

    public CollectionFirstAdapter(Context context, List<HomeDetail> homeDetailList) {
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_collection_first, null);

            holder = new ViewHolder();
            holder.mImageView = (RoundedImageView) view.findViewById(R.id.imageView);
            holder.mNameTextView = (TextView) view.findViewById(R.id.textView_name);
            holder.mLevelTextView = (TextView) view.findViewById(R.id.textView_level);
            holder.mAuthorTextView = (TextView) view.findViewById(R.id.textView_author);
            holder.mCountTextView = (TextView) view.findViewById(R.id.textView_count);
            holder.mTypeTextView = (TextView) view.findViewById(R.id.textView_type);
            holder.mButtonTextView = (TextView) view.findViewById(R.id.button);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HomeDetail homeDetail = homeDetailList.get(position);
        Glide
                .with(context)
                .load(Constants.Urls.imageUrl_host + homeDetail.getListPic())
                .asBitmap()
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_default)
                .into(holder.mImageView);

        holder.mNameTextView.setText(homeDetail.getName());
        // The level is followed by "级", so level 3 shows as "3级".
        holder.mLevelTextView.setText(homeDetail.getLevel() + "级");
        holder.mAuthorTextView.setText(homeDetail.getAuthor());
        // The page count is wrapped as "曲谱" + pages + "页", so 12 pages shows as "曲谱12页".
        holder.mCountTextView.setText("曲谱" + homeDetail.getPages() + "页");
        holder.mTypeTextView.setText(getMusicTypes(homeDetail.getContentIdList()));

        // The click listener is set again on every bind so the captured position follows the row's
        // current item. The listener field is read at click time.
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

    /**
     * 将逗号分隔的内容编号转换为类型文字
     */
    private String getMusicTypes(String contentIdList) {
        // Each flag records whether at least one id maps to that label, so repeated ids produce
        // the label only once.
        boolean video = false;
        boolean free = false;
        boolean five = false;

        // A null id string gives an empty result instead of failing.
        if (contentIdList != null) {
            // split(",") keeps any surrounding spaces. A token such as " 2" therefore fails in
            // parseInt with NumberFormatException, as does an empty string.
            String[] types = contentIdList.split(",");
            for (int i = 0; i < types.length; i++) {
                // Ids are 1-based: id "1" reads Config.musicType[0]. An id of 0, or one larger
                // than the array length, throws ArrayIndexOutOfBoundsException.
                String musicType = Config.musicType[Integer.parseInt(types[i]) - 1];
                // The keywords are tested in order and only the first match counts, so an entry
                // containing both "视频" and "简谱" sets only video.
                if (musicType.contains("视频")) {
                    video = true;
                } else if (musicType.contains("简谱")) {
                    free = true;
                } else if (musicType.contains("五线谱")) {
                    five = true;
                }
            }
        }

        // Labels always come out in the fixed order video, 简谱, 五线谱, whatever order the ids arrive
        // in, and each label is followed by a space and a tab. If the ids map to a 五线谱 entry and a
        // 视频 entry, the result is "视频 \t五线谱 \t". A null string, or ids with no match, gives "".
        return (video ? ("视频" + " \t") : "")
                + (free ? ("简谱" + " \t") : "")
                + (five ? ("五线谱" + " \t") : "");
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

    private OnButtonListener onButtonListener;

    public void setOnButtonListener(OnButtonListener onButtonListener) {
        this.onButtonListener = onButtonListener;
    }

    /**
     * Reports the adapter position of the row whose button was tapped; the host maps it back to
     * its own list.
     */
    public interface OnButtonListener {

        void onButtonClick(int position);

    }

}
