/*
 * Feeds an ExpandableListView with two levels: each HomeDetail is a group row showing album info,
 * and its PlayList entries are the child rows. The adapter keeps the list reference it is given,
 * and update swaps it and refreshes. updatePlay marks one child as playing so that child's name is
 * drawn selected. Both row kinds reuse recycled views through a holder stored in the view's tag.
 */
package com.valbedor.youxiu.activity.home.adapter;

import com.valbedor.youxiu.Constants;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.home.model.PlayList;
import com.valbedor.youxiu.widget.view.ProgressWheel;

import java.util.List;

public class AlbumDetailAdapter extends BaseExpandableListAdapter {

    /**
     * Used for inflating rows, loading images with Glide and resolving drawables.
     */
    private Context context;
    /**
     * Must be non-null, because the count and row methods call size() and get() on it without
     * checks. Every HomeDetail must also return a non-null play list.
     */
    private List<HomeDetail> homeDetailList;

    public AlbumDetailAdapter(Context context, List<HomeDetail> homeDetailList) {
        this.context = context;
        this.homeDetailList = homeDetailList;
    }

    /**
     * Replaces the reference rather than merging, then asks the list to redraw all rows.
     */
    public void update(List<HomeDetail> homeDetailList) {
        this.homeDetailList = homeDetailList;
        notifyDataSetChanged();
    }

    /**
     * Clears the play flag on every child in every group, then sets it on one, so at most one item
     * is playing afterward. For example, with groups of 3 and 2 items, updatePlay(1, 0) leaves
     * only the first item of the second group true. Both indexes must be in range.
     */
    public void updatePlay(int groupPosition, int position) {
        for (int i = 0; i < homeDetailList.size(); i++) {
            for (int j = 0; j < homeDetailList.get(i).getPlayList().size(); j++) {
                homeDetailList.get(i).getPlayList().get(j).setPlay(false);
            }
        }
        homeDetailList.get(groupPosition).getPlayList().get(position).setPlay(true);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return homeDetailList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return homeDetailList.get(groupPosition).getPlayList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return homeDetailList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return homeDetailList.get(groupPosition).getPlayList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Returns only the child position, so the first child of every group gets id 0. This is
     * accepted because hasStableIds returns false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Inflates and fills a new holder only when there is no recycled view. Otherwise it reuses the
     * holder from the tag, and every field is reset on each call so no stale data carries over.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_album_detail, null);
            parentViewHolder = new ParentViewHolder();
            parentViewHolder.mImageView = (RoundedImageView) convertView.findViewById(R.id.imageView);
            parentViewHolder.mNameTextView = (TextView) convertView.findViewById(R.id.textView_name);
            parentViewHolder.mLevelTextView = (TextView) convertView.findViewById(R.id.textView_level);
            parentViewHolder.mAuthorTextView = (TextView) convertView.findViewById(R.id.textView_author);
            parentViewHolder.mCountTextView = (TextView) convertView.findViewById(R.id.textView_count);
            parentViewHolder.mArrowImageView = (ImageView) convertView.findViewById(R.id.imageView_arrow);
            parentViewHolder.mProgressWheel = (ProgressWheel) convertView.findViewById(R.id.progressWheel);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }

        HomeDetail homeDetail = homeDetailList.get(groupPosition);
        // The stored picture path is appended to the image host. The default image shows while
        // loading and if loading fails.
        Glide.with(context).load(Constants.Urls.imageUrl_host + homeDetail.getListPic()).asBitmap().placeholder(R.drawable.image_default).error(R.drawable.image_default).into(parentViewHolder.mImageView);
        parentViewHolder.mNameTextView.setText(homeDetail.getName());
        parentViewHolder.mLevelTextView.setText(homeDetail.getLevel() + "级");
        parentViewHolder.mAuthorTextView.setText(homeDetail.getAuthor());
        parentViewHolder.mCountTextView.setText("曲谱" + homeDetail.getPages() + "页");
        // The arrow follows the model's isExpand flag, not the isExpanded argument, so the caller
        // must keep that flag in sync.
        parentViewHolder.mArrowImageView.setImageDrawable(ContextCompat.getDrawable(context, homeDetail.isExpand() ? R.drawable.all_arrow_down : R.drawable.all_arrow));
        // The arrow and the progress wheel are shown one at a time, switched by isProgress.
        parentViewHolder.mArrowImageView.setVisibility(homeDetail.isProgress() ? View.GONE : View.VISIBLE);
        parentViewHolder.mProgressWheel.setVisibility(homeDetail.isProgress() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_album_detail_child, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.mTypeImageView = (ImageView) convertView.findViewById(R.id.imageView_icon);
            childViewHolder.mFreeTextView = (TextView) convertView.findViewById(R.id.textView_free);
            childViewHolder.mNameTextView = (TextView) convertView.findViewById(R.id.textView_name);
            childViewHolder.mCountOrTimeTextView = (TextView) convertView.findViewById(R.id.textView_count_or_time);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        PlayList playList = homeDetailList.get(groupPosition).getPlayList().get(childPosition);
        childViewHolder.mNameTextView.setText(playList.getName());
        // Type 2 rows get the music-score icon and a page count, such as "（12页）" for a count of
        // 12. Every other type gets the video icon and its time length.
        childViewHolder.mTypeImageView.setImageDrawable(ContextCompat.getDrawable(context, playList.getType() == 2 ? R.drawable.icon_music_score : R.drawable.icon_video));
        childViewHolder.mCountOrTimeTextView.setText(playList.getType() == 2 ? ("（" + playList.getCount() + "页）") : ("（" + playList.getTimeLength() + "）"));
        // A fee flag of 0 shows the free label. INVISIBLE keeps its space so names line up across
        // rows.
        childViewHolder.mFreeTextView.setVisibility(playList.getFeeFlag() == 0 ? View.VISIBLE : View.INVISIBLE);
        // Selection state is what marks the playing item, and it comes from the flag set by
        // updatePlay.
        childViewHolder.mNameTextView.setSelected(playList.isPlay());
        return convertView;
    }

    /**
     * Returning true is what lets child click events reach the list's child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class ChildViewHolder {

        TextView mNameTextView;
        TextView mFreeTextView;
        ImageView mTypeImageView;
        TextView mCountOrTimeTextView;

    }

    public class ParentViewHolder {
        RoundedImageView mImageView;
        TextView mNameTextView;
        TextView mLevelTextView;
        TextView mAuthorTextView;
        TextView mCountTextView;
        ImageView mArrowImageView;
        ProgressWheel mProgressWheel;
    }

}
