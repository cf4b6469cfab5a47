package com.valbedor.youxiu.activity.buy.adapter;

import android.content.Context;

import com.valbedor.youxiu.activity.home.adapter.HomeSecondAdapter;
import com.valbedor.youxiu.activity.home.model.HomeDetail;

import java.util.List;

/**
 * Lists bought albums, online classes and training courses as a cover picture with its name, the
 * same rows as the home tab's second level; taps are handled by the list view.
 */
public class BuySecondAdapter extends HomeSecondAdapter
{
    public BuySecondAdapter(Context context, List<HomeDetail> homeDetailList)
    {
        super(context, homeDetailList);
    }
}
