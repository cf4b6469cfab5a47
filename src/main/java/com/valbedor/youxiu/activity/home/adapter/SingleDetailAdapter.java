/*
 * Feeds a flat list of PlayList items to a ListView, with each row showing a type icon, a free
 * label, the name and a page count or duration. updatePlay flags one item as playing, and the
 * bound name view shows it as selected.
 */
package com.valbedor.youxiu.activity.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.PlayList;

import java.util.List;

public class SingleDetailAdapter extends BaseAdapter {
    Context context;
    private List<PlayList> playList;

    public SingleDetailAdapter(Context context, List<PlayList> playList) {
        this.context = context;
        this.playList = playList;
    }

    /**
     * Clears every item's play flag before setting the one at position, so only one row reads as
     * selected; the items are the caller's own objects.
     */
    public void updatePlay(int position) {
        for (int i = 0; i < playList.size(); i++) {
            playList.get(i).setPlay(false);
        }
        playList.get(position).setPlay(true);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return playList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_single_detail, null);
            holder = new ViewHolder();
            holder.mTypeImageView = (ImageView) convertView.findViewById(R.id.imageView_icon);
            holder.mFreeTextView = (TextView) convertView.findViewById(R.id.textView_free);
            holder.mNameTextView = (TextView) convertView.findViewById(R.id.textView_name);
            holder.mCountOrTimeTextView = (TextView) convertView.findViewById(R.id.textView_count_or_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlayList item = this.playList.get(position);
        holder.mNameTextView.setText(item.getName());
        // Type 2 gets the music-score icon and a page count such as （8页）; other types get the
        // video icon and their duration.
        holder.mTypeImageView.setImageDrawable(ContextCompat.getDrawable(context, item.getType() == 2 ? R.drawable.icon_music_score : R.drawable.icon_video));
        holder.mCountOrTimeTextView.setText("（" + (item.getType()==2 ? item.getCount() + "页）" : item.getTimeLength() + "）"));
        // The label is shown only for fee flag 0, and INVISIBLE keeps its width so the names stay
        // aligned.
        holder.mFreeTextView.setVisibility(item.getFeeFlag() == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.mNameTextView.setSelected(item.isPlay());
        return convertView;
    }

    public class ViewHolder {
        ImageView mTypeImageView;
        TextView mNameTextView, mFreeTextView, mCountOrTimeTextView;
    }
}
