/*
 * Binds a list of shop goods to a RecyclerView. Each row is inflated from adapter_shop_child and
 * shows an image, a title, the current price, a struck-through old price and a purchase count.
 * update swaps in a new list and has every row rebound. The ViewHolder keeps the five child views
 * found once at creation, so binding only sets their content. A click on a row passes its bound
 * position to the listener set through setOnItemClickListener.
 */
package com.valbedor.youxiu.activity.shop.adapter;

import com.valbedor.youxiu.Constants;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.shop.model.ShopGoods;

import java.util.List;

/*购物里面子详情的适配器*/
public class ShopChildAdapter extends RecyclerView.Adapter<ShopChildAdapter.ViewHolder> {
    private List<ShopGoods> shopGoodsList;
    private Context context;

    public ShopChildAdapter(Context context, List<ShopGoods> shopGoodsList) {
        this.context = context;
        this.shopGoodsList = shopGoodsList;
    }

    /**
     * Only the reference is stored, so later changes to the passed list appear on the next bind.
     */
    public void update(List<ShopGoods> shopGoodsList) {
        this.shopGoodsList = shopGoodsList;
        // No per-item change is reported, so all visible rows are rebound and the count is read
        // again.
        notifyDataSetChanged();
    }

    /*创建ViewHolder*/
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_shop_child, parent, false);

        return new ShopChildAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The placeholder and the error image are the same default drawable, so a slow or failed
        // load shows it in place of the goods image.
        Glide.with(context).load(Constants.Urls.imageUrl_host + shopGoodsList.get(position).getItemImg()).asBitmap().placeholder(R.drawable.image_default).error(R.drawable.image_default).into(holder.mImageView);
        holder.mTitle.setText(shopGoodsList.get(position).getItemTitle());
        // Both prices get a yuan sign in front, so a price of 12.5 is shown as "¥12.5".
        holder.mPrice.setText("¥" + shopGoodsList.get(position).getItemPrice());
        holder.mOriginalPrice.setText("¥" + shopGoodsList.get(position).getOldPrice());
        // Strike-through is added to the paint's flags (anti-aliasing stays), marking the old
        // price. It runs on every bind, so every reused holder shows it.
        holder.mOriginalPrice.getPaint().setFlags(holder.mOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The sales volume is followed by text meaning "people bought", so a volume of 30 reads
        // "30人已购".
        holder.mCount.setText(shopGoodsList.get(position).getVolume() + "人已购");

        /*绑定列表点击事件*/
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is the one captured when this row was last bound, not looked up
                    // at click time.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    /*获取RecyclerView的Item个数*/
    @Override
    public int getItemCount() {
        // The count comes from whichever list update last stored.
        return shopGoodsList.size();
    }

    /*定义接口*/
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /*  创建自定义的ViewHolder*/
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These five views are found once per holder and reused on every bind of that holder.
         */
        private RoundedImageView mImageView;
        private TextView mTitle, mPrice, mOriginalPrice, mCount;

        public ViewHolder(View view) {
            super(view);

            // These ids must exist in adapter_shop_child with matching types, or the casts here
            // fail.
            mImageView = (RoundedImageView) view.findViewById(R.id.imageView);
            mTitle = (TextView) view.findViewById(R.id.textView_title);
            mPrice = (TextView) view.findViewById(R.id.textView_price);
            mOriginalPrice = (TextView) view.findViewById(R.id.textView_original_price);
            mCount = (TextView) view.findViewById(R.id.textView_sale_count);
        }
    }
}
