/*
 * Sets the spacing around items in a two-column grid. Every item gets the full space on its left,
 * right and top. The inner edge between the columns is halved on both sides, and bottom space is
 * added only to items in the last row. The last row is worked out from totalCount, which is fixed
 * when the decoration is built.
 */
package com.valbedor.youxiu.activity.shop.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*自定义的间距和驾到底的分割线*/
public class ShopChildDecoration extends RecyclerView.ItemDecoration {
    private int space, totalCount;

    public ShopChildDecoration(int space, int totalCount) {
        this.space = space;
        this.totalCount = totalCount;
    }

    /**
     * 设置item的 offset偏移量
     *
     * @param outRect 　指定此Item的偏移量
     * @param view    匹配设置偏移量的视图
     * @param parent  　附加到的RecyclerView
     * @param state   　RecyclerView的当前状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Even positions are taken as the left column and odd ones as the right column, which
        // matches a two-span grid filled from position 0.
        int childPosition = parent.getChildPosition(view);
        //全部控件设置边距
        outRect.left = space;
        outRect.right = space;
        outRect.top = space;


        //设置偶数位的右边距为其一半
        if (childPosition % 2 == 0) {
            // With a space of 16, an even item gets left 16 and right 8, and its odd neighbour
            // gets left 8 and right 16. The gap between them adds up to 16, the same as the outer
            // edges.
            outRect.right = space / 2;
        }

        //设置奇数位的左边距为其一半
        if (childPosition % 2 == 1) {
            outRect.left = space / 2;
        }

        //上面两个控件设置
        if (childPosition == 0 || childPosition == 1) {
            outRect.top = space;
        }

        //设置最后一个item的rect
        if (totalCount % 2 == 0) {
            // With 6 items, positions 4 and 5 form the last row and both get bottom space.
            if (childPosition == totalCount - 1 || childPosition == totalCount - 2) {
                outRect.bottom = space;
            }
        }

        if (totalCount % 2 == 1) {
            // With 5 items, only position 4 sits in the last row, alone in the left column.
            if (childPosition == totalCount - 1) {
                outRect.bottom = space;
            }
        }
    }
}
