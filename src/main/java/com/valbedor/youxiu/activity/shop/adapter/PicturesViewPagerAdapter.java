/*
 * Shows one image page per path in the list, each a full-size ImageView that Glide fills from the
 * image host constant plus the path. The pager calls instantiateItem to build and attach a page.
 * It then uses the returned view as that page's key in isViewFromObject, and destroyItem detaches
 * the page again. setPrimaryItem records the view currently shown, and a tap on a page reports its
 * position to the listener given to setOnImageClickListener, if one is set.
 */
package com.valbedor.youxiu.activity.shop.adapter;

import com.valbedor.youxiu.Constants;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/*图片轮播的适配器*/
public class PicturesViewPagerAdapter extends PagerAdapter {
    private View mCurrentView;
    private List<String> imageList;
    private Context context;

    public PicturesViewPagerAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so an empty list gives a pager with no pages.
        return imageList.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {//显示时回调
        mCurrentView = (View) object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//移除时回调
        // Removes the same view that instantiateItem added, because that view is also the key
        // object.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {//显示对象
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);

        // The URL is the host constant with the stored path appended, and the image is loaded as a
        // bitmap straight into the new view.
        Glide.with(context).load(Constants.Urls.imageUrl_host + imageList.get(position)).asBitmap().into(view);

        container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        /*点击事件*/
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    // The listener is read when the tap happens, so one set after the pages were
                    // built still gets the event.
                    onImageClickListener.onImageClick(position);
                }
            }
        });

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so an identity check is enough to match a
        // view to its key.
        return view == o;
    }



    /**
     * 接口回调响应item事件
     */
    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    OnImageClickListener onImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }
}
