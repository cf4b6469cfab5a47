/*
 * Page fragment for one HomeDetail that shows its name and study time and lists its PlayList
 * entries, loaded once when first visible through HomePresenter. A tap on an entry either plays it
 * or opens a picture screen. Entries with a non-zero feeFlag first pass a login check and then a
 * purchase check, where an unpurchased detail shows a buy dialog that leads to
 * MusicOrderConfirmActivity. The host must be a SingleActivity, because login callbacks and
 * purchase refreshes are cast to it. A successful order is reported back to the host, and the
 * host's state can be pushed in through setPurchased and updateHomeDetail.
 */
package com.valbedor.youxiu.activity.home.fragment.single;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.home.activity.MusicOrderConfirmActivity;
import com.valbedor.youxiu.activity.home.activity.MusicPictureActivity;
import com.valbedor.youxiu.activity.home.activity.SingleActivity;
import com.valbedor.youxiu.activity.home.adapter.SingleDetailAdapter;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.home.model.PlayList;
import com.valbedor.youxiu.activity.home.presenter.HomePresenter;
import com.valbedor.youxiu.activity.home.view.SingleDetailView;
import com.valbedor.youxiu.base.BasePageFragment;
import com.valbedor.youxiu.util.DialogUtils;
import com.valbedor.youxiu.widget.listview.FullHeightListView;

import java.util.List;

public class SingleDetailFragment extends BasePageFragment implements SingleDetailView {
    private HomePresenter homePresenter;
    private List<PlayList> playList;
    /**
     * Read from the arguments; its purchased value is checked at tap time, so changes made through
     * setPurchased affect the next tap.
     */
    private HomeDetail homeDetail;
    private SingleDetailAdapter singleDetailAdapter;

    private String parentType;

    @BindView(R.id.textView_name)
    TextView mNameTextView;
    @BindView(R.id.textView_all_date)
    TextView mAllDateTextView;
    @BindView(R.id.listView)
    FullHeightListView mListView;

    private boolean isPrepared;
    private boolean hasLoadedOnce;

    /**
     * Optional: when it is null, tapping a playable entry only updates the adapter's highlight.
     */
    private OnPlayListener onPlayListener;

    /**
     * Invoked only for entries of type 1 that pass the fee checks.
     */
    public interface OnPlayListener {
        void onPlay(PlayList playList);
    }

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_play_detail, container, false);
    }

    @Override
    public void initView() {
        parentType = getArguments().getString("parentType");
        // The arguments must carry "parentType" and a Serializable "HomeDetail"; initView
        // dereferences homeDetail right away.
        homeDetail = (HomeDetail) getArguments().getSerializable("HomeDetail");

        mNameTextView.setText(homeDetail.getName());
        // The time course value is appended after the fixed label prefix.
        mAllDateTextView.setText(new StringBuilder("学习时长：").append(homeDetail.getTimeCourse()));

        homePresenter = new HomePresenter(this);

        isPrepared = true;
        // Called here as well, so a page that is already visible when its view is created loads.
        lazyLoad();
    }

    @Override
    public void setListener() {

    }

    /**
     * Only the reference is replaced; the name and time views and the list are not refreshed.
     */
    public void updateHomeDetail(HomeDetail homeDetail) {
        this.homeDetail = homeDetail;
    }

    @Override
    protected void lazyLoad() {
        // The same one-shot gate as the other pages: prepared, visible and not yet loaded.
        if (!isPrepared || !isVisible || hasLoadedOnce) {
            return;
        }

        hasLoadedOnce = true;

        httpRequest();
    }

    private void httpRequest() {
        // Queries by parentType and the detail's id, passing an empty string as the third
        // argument.
        homePresenter.querySingleDetailList(parentType, homeDetail.getId(), "");
    }

    @Override
    public void queryDetailList(List<PlayList> playList) {
        this.playList = playList;

        // A null result keeps whatever list and adapter were there before.
        if (this.playList != null) {
            setAdapter();
        }
    }

    @Override
    public void failed(String message) {
        toastShow(message);
    }

    private void setAdapter() {
        // The adapter is created from the first non-null list; later results only signal a data
        // change.
        if (singleDetailAdapter == null) {
            singleDetailAdapter = new SingleDetailAdapter(getActivity(), playList);
            mListView.setAdapter(singleDetailAdapter);
        } else {
            singleDetailAdapter.notifyDataSetChanged();
        }
    }

    @OnItemClick(R.id.listView)
    void onItemClick(int position) {
        // The clicked position indexes playList directly and is also passed on so the adapter can
        // mark that row.
        playAndCheck(playList.get(position), position);
    }

    /**
     * A free entry (feeFlag 0) of type 1 is highlighted and passed to onPlayListener, and a free
     * entry of any other type opens MusicPictureActivity. A paid entry must first pass the login
     * check and then have a purchased detail; after that it follows the same type split. For
     * example, feeFlag 1, purchased 1, type 2 opens the picture screen, while purchased 0 shows
     * the buy dialog.
     */
    private void playAndCheck(PlayList playList, int position) {
        if (playList.getFeeFlag() == 0) {
            if (playList.getType() == 1) {
                singleDetailAdapter.updatePlay(position);

                if (onPlayListener != null) {
                    onPlayListener.onPlay(playList);
                }
            } else {
                startActivity(new Intent(getActivity(), MusicPictureActivity.class)
                        .putExtra("parentType", parentType)
                        .putExtra("ImageName", playList.getName())
                        .putExtra("Id", homeDetail.getId())
                        .putExtra("Title", homeDetail.getName()));
            }
        } else {
            // When checkLogin returns false, nothing else happens; the host's loginCallback is
            // handed to the login check.
            if (!LoginCheckActivity.checkLogin(getActivity(), ((SingleActivity) getActivity()).loginCallback)) {
                return;
            }
            // 判断是否购买
            if (homeDetail.getPurchased() == 0) {
                // The listener runs when the dialog's buy choice is taken and starts the order
                // screen.
                DialogUtils.showDoubleWithMessageBuyDialog(getActivity(), "该乐曲资料需要购买，谢谢您的支持！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult with REQUEST_CODE_1.
                        startActivityForResult(new Intent(getActivity(), MusicOrderConfirmActivity.class)
                                .putExtra("parentType", parentType)
                                .putExtra("HomeDetail", homeDetail), Config.REQUEST_CODE_1);
                    }
                });
            } else {
                if (playList.getType() == 1) {
                    singleDetailAdapter.updatePlay(position);

                    if (onPlayListener != null) {
                        onPlayListener.onPlay(playList);
                    }
                } else {
                    startActivity(new Intent(getActivity(), MusicPictureActivity.class)
                            .putExtra("parentType", parentType)
                            .putExtra("ImageName", playList.getName())
                            .putExtra("Id", homeDetail.getId())
                            .putExtra("Title", homeDetail.getName()));
                }
            }
        }
    }

    /**
     * Changes the held detail in place, so the next paid tap skips the buy dialog when purchased
     * is non-zero.
     */
    public void setPurchased(int purchased) {
        homeDetail.setPurchased(purchased);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for this fragment's own order request makes the host mark the detail as
        // purchased.
        if (requestCode == Config.REQUEST_CODE_1 && resultCode == Activity.RESULT_OK) {
            ((SingleActivity) getActivity()).refreshPurchased(1);
        }
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }
}
