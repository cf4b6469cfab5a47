/*
 * Backs a two-level expandable list in which each group is a HomeInternet and its play list
 * supplies the child rows, all read from one list that the caller hands in and can replace through
 * update. Group rows show a name, an optional duration, and either an expand arrow or a progress
 * wheel. Child rows show an icon by type, a free or hand-in label, the name, and a page count or
 * duration. updatePlay marks one child as playing across all groups, and taps on a homework
 * child's label reach the listener with the group index.
 */
package com.valbedor.youxiu.activity.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.HomeInternet;
import com.valbedor.youxiu.activity.home.model.PlayList;
import com.valbedor.youxiu.widget.view.ProgressWheel;

import java.util.List;

public class InternetDetailAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The list is kept by reference, so updatePlay writes its play flags into the caller's
     * HomeInternet objects.
     */
    private List<HomeInternet> homeInternetList;
    /**
     * Stays null until setOnHomeWorkListener is called, and hand-in taps are ignored until then.
     */
    private OnHomeWorkListener onHomeWorkListener;

    public interface OnHomeWorkListener {
        void onHomeWorkClick(int pos);
    }

    public InternetDetailAdapter(Context context, List<HomeInternet> homeInternetList) {
        this.context = context;
        this.homeInternetList = homeInternetList;
    }

    public void update(List<HomeInternet> homeInternetList) {
        this.homeInternetList = homeInternetList;
        notifyDataSetChanged();
    }

    public void updatePlay(int groupPosition, int childPosition) {
        // Clears the flag on every child of every group first, so at most one row is shown
        // selected after the call; an index out of range throws from List.get after the flags are
        // cleared.
        for (int i = 0; i < homeInternetList.size(); i++) {
            for (int j=0; j < homeInternetList.get(i).getPlayList().size(); j++) {
                homeInternetList.get(i).getPlayList().get(j).setPlay(false);
            }
        }
        homeInternetList.get(groupPosition).getPlayList().get(childPosition).setPlay(true);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return homeInternetList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return homeInternetList.get(groupPosition).getPlayList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return homeInternetList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return homeInternetList.get(groupPosition).getPlayList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_internet_detail, null);
            holder = new ParentViewHolder();
            holder.mNameTextView = (TextView) convertView.findViewById(R.id.textView_name);
            holder.mTimeTextView = (TextView) convertView.findViewById(R.id.textView_time);
            holder.mArrowImageView = (ImageView) convertView.findViewById(R.id.imageView_arrow);
            holder.mProgressWheel = (ProgressWheel) convertView.findViewById(R.id.progressWheel);
            // The holder stored as the tag lets recycled rows skip the findViewById lookups below.
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        HomeInternet homeInternet = homeInternetList.get(groupPosition);
        holder.mNameTextView.setText(homeInternet.getName());
        // A null duration hides the time view entirely; otherwise it shows the duration label
        // followed by the value.
        holder.mTimeTextView.setVisibility(homeInternet.getTimeLength() == null ? View.GONE : View.VISIBLE);
        holder.mTimeTextView.setText(homeInternet.getTimeLength() == null ? "" : "时长：" + homeInternet.getTimeLength());
        // The arrow points down for an expanded group and right for a collapsed one, using the
        // model's own isExpand flag rather than the isExpanded argument.
        holder.mArrowImageView.setImageDrawable(ContextCompat.getDrawable(context, homeInternet.isExpand() ? R.drawable.arrow_down : R.drawable.arrow_right));
        // While the group's isProgress flag is set, the progress wheel takes the arrow's place, so
        // the two are never visible together.
        holder.mArrowImageView.setVisibility(homeInternet.isProgress() ? View.GONE : View.VISIBLE);
        holder.mProgressWheel.setVisibility(homeInternet.isProgress() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(final int parentPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_album_detail_child, null);
            holder = new ChildViewHolder();
            holder.mTypeImageView = (ImageView) convertView.findViewById(R.id.imageView_icon);
            holder.mFreeTextView = (TextView) convertView.findViewById(R.id.textView_free);
            holder.mNameTextView = (TextView) convertView.findViewById(R.id.textView_name);
            holder.mCountOrTimeTextView = (TextView) convertView.findViewById(R.id.textView_count_or_time);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        PlayList playList = homeInternetList.get(parentPosition).getPlayList().get(childPosition);
        // On a homework row the label becomes a tap target instead of the free marker.
        if (playList.getType()==5 ) { //作业
            holder.mTypeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_homework));
            // A recycled row of a paid item has the label hidden; the hand-in label is always shown.
            holder.mFreeTextView.setVisibility(View.VISIBLE);
            holder.mFreeTextView.setText("交作业");
            // A new listener is set on each bind and captures this row's group index, so a
            // recycled view reports the group it now shows.
            holder.mFreeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHomeWorkListener != null) {
                        onHomeWorkListener.onHomeWorkClick(parentPosition);
                    }
                }
            });

        } else {
            // Type 2 gets the music-score icon; every other non-homework type gets the video icon.
            holder.mTypeImageView.setImageDrawable(ContextCompat.getDrawable(context, playList.getType() == 2 ? R.drawable.icon_music_score : R.drawable.icon_video));
            // INVISIBLE rather than GONE keeps the label's space, so names line up whether or not
            // the item is free (fee flag 0).
            holder.mFreeTextView.setVisibility(playList.getFeeFlag() == 0 ? View.VISIBLE : View.INVISIBLE);
            holder.mFreeTextView.setText("免费");
            // A recycled row of a homework item leaves its hand-in tap; the free label takes none.
            holder.mFreeTextView.setOnClickListener(null);
            holder.mFreeTextView.setClickable(false);
        }

        holder.mNameTextView.setText(playList.getName());
        // Type 2 shows its page count, so a count of 12 gives （12页）; other types show their
        // duration in full-width brackets.
        holder.mCountOrTimeTextView.setText("（" + (playList.getType() == 2 ? playList.getCount() + "页）" : playList.getTimeLength() + "）"));
        // The selected state lets the name's styling mark the row chosen by updatePlay.
        holder.mNameTextView.setSelected(playList.isPlay());
        return convertView;
    }

    public void setOnHomeWorkListener(OnHomeWorkListener onHomeWorkListener) {
        this.onHomeWorkListener = onHomeWorkListener;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class ParentViewHolder {
        TextView mNameTextView, mTimeTextView;
        ImageView mArrowImageView;
        ProgressWheel mProgressWheel;
    }

    public class ChildViewHolder {
        ImageView mTypeImageView;
        TextView mNameTextView, mFreeTextView, mCountOrTimeTextView;
    }

}
