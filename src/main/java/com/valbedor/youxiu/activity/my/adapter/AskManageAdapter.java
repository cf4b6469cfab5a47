/*
 * Shows questions as list rows with the asker's avatar, nickname, question text, target, formatted
 * time and an optional reply line. Glide loads each avatar asynchronously from the image host
 * prefix plus the user icon path, and shows a default head while loading and on failure. update
 * replaces the list reference and triggers a redraw. Rows are recycled through a ViewHolder stored
 * in the view tag. The reply block is collapsed when both reply fields are empty.
 */
package com.valbedor.youxiu.activity.my.adapter;

import com.valbedor.youxiu.Constants;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.QuestionAsk;
import com.valbedor.youxiu.util.DateUtils;

import java.util.List;

/**
 * 提问管理适配器
 */
public class AskManageAdapter extends BaseAdapter {

    Context context;

    private List<QuestionAsk> questionAskList;

    public AskManageAdapter(Context context, List<QuestionAsk> questionAskList) {
        this.context = context;
        this.questionAskList = questionAskList;
    }

    public void update(List<QuestionAsk> questionAskList) {
        this.questionAskList = questionAskList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questionAskList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_ask_manage, null);

            holder = new ViewHolder();
            holder.mImageView = (RoundedImageView) view.findViewById(R.id.imageView);
            holder.mNameTextView = (TextView) view.findViewById(R.id.textView_name);
            holder.mContentTextView = (TextView) view.findViewById(R.id.textView_question);
            holder.mDateTextView = (TextView) view.findViewById(R.id.textView_datetime);
            holder.mReplyTextView = (TextView) view.findViewById(R.id.textView_reply);
            holder.mTargetTextView = (TextView) view.findViewById(R.id.textView_target);
            holder.mReplyLayout = (LinearLayout) view.findViewById(R.id.layout_reply);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        QuestionAsk questionAsk = questionAskList.get(position);
        // into() on a reused ImageView replaces any earlier Glide request for that view, so a
        // recycled row does not end up showing the avatar of the question it used to display.
        Glide
                .with(context)
                .load(Constants.Urls.imageUrl_host + questionAskList.get(position).getUser_icon())
                .asBitmap()
                .placeholder(R.drawable.default_head)
                .error(R.drawable.default_head)
                .into(holder.mImageView);

        holder.mNameTextView.setText(questionAsk.getNickname());
        holder.mContentTextView.setText(questionAsk.getContent());
        holder.mTargetTextView.setText(questionAsk.getTarget());
        // The raw discuss_time is passed straight to DateUtils.formatDateTime, which decides the
        // display format.
        holder.mDateTextView.setText(DateUtils.formatDateTime(questionAsk.getDiscuss_time()));
        // The reply is shown as nickname, a full-width colon, then content; "A" and "B" display as
        // "A：B".
        holder.mReplyTextView.setText(questionAsk.getRe_nickname() + "：" + questionAsk.getRe_content());
        // Both reply getters must return non-null, because equals is called on them. The layout is
        // hidden only when both are exactly "". Visibility is set in both branches so a recycled
        // row does not stay hidden.
        if (questionAsk.getRe_nickname().equals("") && questionAsk.getRe_content().equals(""))
            holder.mReplyLayout.setVisibility(View.GONE);
        else
            holder.mReplyLayout.setVisibility(View.VISIBLE);
        return view;
    }

    public class ViewHolder {
        RoundedImageView mImageView;
        TextView mNameTextView;
        TextView mContentTextView;
        TextView mDateTextView;
        TextView mReplyTextView;
        TextView mTargetTextView;
        LinearLayout mReplyLayout;
    }

}
