/*
 * Abstract base that holds a list of items and has a subclass build one View per position.
 * getCount reports 0 if it was built with a null list.
 */
package com.valbedor.youxiu.widget.layout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FlowAdapter<T> {

	private List<T> mList;

	public FlowAdapter(List<T> list) {
		super();
		this.mList = list;
	}

	public FlowAdapter(T[] array) {
		super();
		this.mList = new ArrayList<T>(Arrays.asList(array));
	}

	public T getItem(int position) {
		return mList.get(position);
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public abstract View getView(int position);
}
