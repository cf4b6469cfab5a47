/*
 * Feeds search results into a list widget, giving each row one of two layouts by result type.
 * Music rows show a cover, name, author and a type label, and all other rows show only a
 * rectangular cover and the label. The owner swaps in new results through update, which replaces
 * the list and asks the widget to redraw every row.
 */
package com.valbedor.youxiu.activity.system.adapter;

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
import com.valbedor.youxiu.activity.system.model.SearchModel;

import java.util.List;

public class SearchAdapter extends BaseAdapter{
	Context context;
	private List<SearchModel> searchModelList;
	public SearchAdapter(Context context, List<SearchModel> searchModelList) {
		super();
		this.context = context;
		this.searchModelList = searchModelList;
	}
	/**
	 * Holds the passed list reference instead of copying it, so later changes the caller makes to
	 * that list show up on the next redraw.
	 */
	public void update(List<SearchModel> searchModelList) {
		this.searchModelList = searchModelList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The list must not be null, and an empty list gives zero rows.
		return searchModelList.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchModel searchModel = searchModelList.get(position);
		// A null type throws here. Only the exact string music picks the first layout, and every
		// other type, including unknown ones, takes the second.
		if(searchModel.getType().equals("music")) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_item1, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mNameTextView = (TextView) convertView.findViewById(R.id.textView_name);
			viewHolder.mAuthorTextView = (TextView) convertView.findViewById(R.id.textView_author);
			viewHolder.mRoundedImageView = (RoundedImageView) convertView.findViewById(R.id.imageView);
			viewHolder.mTypeTextView = (TextView) convertView.findViewById(R.id.textView_type);
			convertView.setTag(viewHolder);
		}else {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_item2, null);
			// In this layout the name and author fields of the holder stay null, so they are set
			// only in the music branch below.
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mRoundedImageView = (RoundedImageView) convertView.findViewById(R.id.imageView);
			viewHolder.mTypeTextView = (TextView) convertView.findViewById(R.id.textView_type);
			convertView.setTag(viewHolder);
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		if (searchModel.getType().equals("music")) {
			// The image address is the shared host prefix joined to the item's list_pic path, and
			// the default image shows while loading and after any load error.
			Glide.with(context).load(Constants.Urls.imageUrl_host + searchModel.getList_pic()).dontAnimate().placeholder(R.drawable.image_default).error(R.drawable.image_default).into(vh.mRoundedImageView);
			vh.mNameTextView.setText(searchModel.getName());
			vh.mAuthorTextView.setText(searchModel.getAuthor());
		}else {
			Glide.with(context).load(Constants.Urls.imageUrl_host + searchModel.getList_pic()).dontAnimate().placeholder(R.drawable.image_default_rectangle).error(R.drawable.image_default_rectangle).into(vh.mRoundedImageView);
		}
		// Types other than the four known ones get an empty label.
		vh.mTypeTextView.setText(setTypes(searchModel.getType()));
		return convertView;
	}
	public class ViewHolder {
		RoundedImageView mRoundedImageView;
		TextView mNameTextView,mAuthorTextView,mTypeTextView;
	}
	
	// Maps a search result type to its display label
	private String setTypes(String type) {
		String searchType = "";
		if (type.equals("music")) {
			searchType = "\u5355\u66f2";
		} else if (type.equals("album")) {
			searchType = "\u4e13\u8f91";
		} else if (type.equals("netless")) {
			searchType = "\u7f51\u7edc\u8bfe";
		} else if (type.equals("majles")) {
			searchType = "\u57f9\u8bad\u73ed";
		}
		return searchType;
	}
}
