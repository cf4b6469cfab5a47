/*
 * An ExpandableListView that measures itself at the full height of all its rows instead of
 * limiting itself to the height its parent offers.
 */
package com.valbedor.youxiu.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 全高可折叠分组列表
 */
public class FullHeightExpandListView extends ExpandableListView{
	public FullHeightExpandListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public FullHeightExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullHeightExpandListView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since the top two
		// bits carry the mode. AT_MOST with that size lets the list grow to its content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
