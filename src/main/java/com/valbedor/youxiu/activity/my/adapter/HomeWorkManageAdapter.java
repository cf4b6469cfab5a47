/*
 * RecyclerView adapter for homework entries. Each card shows a first-frame image, a product name,
 * an upload date and a review-status badge. The three-argument constructor can set isALL, which
 * hides both the date and the badge; the two-argument one leaves them visible. The badge text,
 * colour and border come from setStatus, driven by the numeric activeFlag. A tap on a card reports
 * its position to an optional OnItemClickListener.
 */
package com.valbedor.youxiu.activity.my.adapter;

import com.valbedor.youxiu.Constants;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.Homework;
import com.valbedor.youxiu.util.DateUtils;

import java.util.List;

/**
 * 课程作业适配器
 */
public class HomeWorkManageAdapter extends RecyclerView.Adapter<HomeWorkManageAdapter.ViewHolder> {

    private Context context;
    /**
     * false unless set by the three-argument constructor. When true, onBindViewHolder and
     * setStatus both hide the date and the status views.
     */
    private boolean isALL;
    private List<Homework> homeworkList;
    private HomeWorkManageAdapter.OnItemClickListener onItemClickListener;

    public HomeWorkManageAdapter(Context context, List<Homework> homeworkList) {
        this.context = context;
        this.homeworkList = homeworkList;
    }

    public HomeWorkManageAdapter(Context context, List<Homework> homeworkList, boolean isALL) {
        this.context = context;
        this.homeworkList = homeworkList;
        this.isALL = isALL;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with the parent but not attached, so it picks up the RecyclerView's
        // layout params while the RecyclerView itself adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_homework_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Homework homework = homeworkList.get(position);
        holder.mTitle.setText(homework.getProduct_name());
        // The creation date is formatted by DateUtils.formatDateByDateTime after the prefix
        // "上传时间：".
        holder.mDate.setText("上传时间：" + DateUtils.formatDateByDateTime(homework.getCreateDate()));
        // Visibility is set on every bind, so holders reused across adapters or lists never keep a
        // stale state.
        holder.mDate.setVisibility(isALL ? View.GONE : View.VISIBLE);

        // activeFlag must be a numeric string; parseInt throws NumberFormatException on null or
        // non-digits.
        setStatus(holder, Integer.parseInt(homework.getActiveFlag()));

        // dontAnimate stops Glide from fading in images when recycled holders are rebound during
        // scrolling.
        Glide
                .with(context)
                .load(Constants.Urls.imageUrl_host + homework.getFirstFrame())
                .dontAnimate()
                .placeholder(R.drawable.image_default_rectangle)
                .error(R.drawable.image_default_rectangle)
                .into(holder.mRoundedImageView);

        // The position captured here is the one at bind time. Inserts or removals should be
        // followed by notifyDataSetChanged so the callbacks receive current positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeworkList.size();
    }

    /**
     * 添加点击监听事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 获取View
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mRoundedImageView;
        private TextView mTitle;
        private TextView mStatus;
        private TextView mDate;

        public ViewHolder(View view) {
            super(view);
            mRoundedImageView = (RoundedImageView) view.findViewById(R.id.imageView);
            mTitle = (TextView) view.findViewById(R.id.textView_title);
            mStatus = (TextView) view.findViewById(R.id.textView_status);
            mDate = (TextView) view.findViewById(R.id.textView_date);
        }
    }

    /**
     * Maps a flag to badge text, colour and border: 0 gives "未审核" in blue, 1 gives "审核通过" in
     * green, and any other value (2 or -1, for example) gives "未上传" in the primary colour.
     */
    private void setStatus(ViewHolder holder, int index) {
        String status;
        int color;
        int drawable;

        switch (index) {
            case 0:
                status = "未审核";
                color = R.color.colorBlue;
                drawable = R.drawable.shape_blue_border_30;
                break;
            case 1:
                status = "审核通过";
                color = R.color.colorGreen;
                drawable = R.drawable.shape_green_border_30;
                break;
            default:
                status = "未上传";
                color = R.color.colorPrimary;
                drawable = R.drawable.shape_primary_border_30;
                break;
        }

        holder.mStatus.setText(status);
        holder.mStatus.setTextColor(ContextCompat.getColor(context, color));
        holder.mStatus.setBackground(ContextCompat.getDrawable(context, drawable));
        // The badge is always set up but hidden in isALL mode.
        holder.mStatus.setVisibility(isALL ? View.GONE : View.VISIBLE);
    }

    public interface OnItemClickListener {

        void onItemClick(int position);

    }

}
