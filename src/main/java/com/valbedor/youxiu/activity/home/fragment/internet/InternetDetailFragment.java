/*
 * Shows the chapter groups of one course in an expandable list, loads each group's play items on
 * demand, and puts paid items behind login and purchase. lazyLoad fetches the groups once through
 * HomePresenter, and queryInternetDetailList builds the adapter and its listeners. Tapping an
 * empty group starts a delayed chapter fetch; its result arrives in queryResourceDetailSuccess or
 * failed and is applied to the group in mParentPosition. Tapping an item goes through detailBuyed
 * and playAndCheck, which either notify the OnPlayListener or open a picture screen. A finished
 * purchase is reported to the host, which must be an InternetClassActivity because getActivity()
 * is cast to it.
 */
package com.valbedor.youxiu.activity.home.fragment.internet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.home.activity.InternetClassActivity;
import com.valbedor.youxiu.activity.home.activity.MusicOrderConfirmActivity;
import com.valbedor.youxiu.activity.home.activity.MusicPictureActivity;
import com.valbedor.youxiu.activity.home.adapter.InternetDetailAdapter;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.home.model.HomeInternet;
import com.valbedor.youxiu.activity.home.model.PlayList;
import com.valbedor.youxiu.activity.home.presenter.HomePresenter;
import com.valbedor.youxiu.activity.home.view.InternetDetailView;
import com.valbedor.youxiu.activity.my.activity.HomeWorkUploadActivity;
import com.valbedor.youxiu.base.BasePageFragment;
import com.valbedor.youxiu.util.DialogUtils;
import com.valbedor.youxiu.widget.listview.FullHeightExpandListView;

import java.util.List;

public class InternetDetailFragment extends BasePageFragment implements InternetDetailView {

    @BindView(R.id.expandableListView)
    FullHeightExpandListView mExpandableListView;

    private HomePresenter homePresenter;
    private boolean isPrepared, hasLoadedOnce;
    private HomeDetail homeDetail;
    private List<HomeInternet> homeInternetList;
    private InternetDetailAdapter internetDetailAdapter;
    private String parentType;
    /**
     * The group whose items were requested most recently. queryResourceDetailSuccess writes its
     * result into this group.
     */
    private int mParentPosition = 0;

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_internet_detail, container, false);
    }

    @Override
    public void initView() {
        parentType = getArguments().getString("parentType");
        // Read from the arguments, then replaced by updateHomeDetail or changed by setPurchased;
        // detailBuyed reads its purchase flag on each tap.
        homeDetail = (HomeDetail) getArguments().getSerializable("HomeDetail");
        homePresenter = new HomePresenter(this);
        isPrepared = true;
        // Called here as well, so a page that is already visible when its view is created loads.
        lazyLoad();
    }

    @Override
    public void setListener() {

    }


    /**
     * Only swaps the stored detail; the list is not reloaded, so later taps see the new purchase
     * state.
     */
    public void updateHomeDetail(HomeDetail homeDetail) {
        this.homeDetail = homeDetail;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || hasLoadedOnce) {
            return;
        }
        hasLoadedOnce = true;
        httpRequest();
    }

    private void httpRequest() {
        homePresenter.queryInternetDetailList(parentType, homeDetail.getId(), "");
    }

    @Override
    public void queryInternetDetailList(List<HomeInternet> homeInternetList) {
        this.homeInternetList = homeInternetList;
        if (this.homeInternetList != null) {
            setAdapter();
        }
    }

    @Override
    public void queryResourceDetailSuccess(List<PlayList> playList) {
        // Replaces the group's items with the fetched list, marks the group expanded and stops its
        // spinner, then refreshes the adapter and opens the group so the items show without a
        // second tap.
        if (homeInternetList.get(mParentPosition).getPlayList().size() > 0) {
            homeInternetList.get(mParentPosition).getPlayList().clear();
        }

        homeInternetList.get(mParentPosition).setPlayList(playList);
        homeInternetList.get(mParentPosition).setExpand(true);
        homeInternetList.get(mParentPosition).setProgress(false);

        internetDetailAdapter.update(homeInternetList);
        mExpandableListView.expandGroup(mParentPosition);
    }

    @Override
    public void failed(String error) {
        toastShow(error);
        // A failed chapter fetch stops the spinner of its group; a later tap fetches again.
        if (internetDetailAdapter != null) {
            homeInternetList.get(mParentPosition).setProgress(false);
            internetDetailAdapter.update(homeInternetList);
        }
    }

    private void setAdapter() {
        if (internetDetailAdapter == null) {
            internetDetailAdapter = new InternetDetailAdapter(getActivity(), homeInternetList);
            mExpandableListView.setAdapter(internetDetailAdapter);
            // The click is handled here and true is returned, so the list does not toggle the
            // group by itself; expansion and the expand and progress flags are kept in step by
            // hand.
            mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                        homeInternetList.get(groupPosition).setExpand(false);
                    } else {
                        // A group with no loaded items shows a spinner and is fetched, and it
                        // expands later in queryResourceDetailSuccess. For example, tapping empty
                        // group 2 sets its progress flag, and 800 ms later mParentPosition becomes
                        // 2 and the chapter request goes out.
                        if (homeInternetList.get(groupPosition).getPlayList().size() == 0) {
                            queryInternetDetailList(groupPosition);
                            homeInternetList.get(groupPosition).setProgress(true);
                        } else {
                            parent.expandGroup(groupPosition);
                            homeInternetList.get(groupPosition).setExpand(true);
                        }
                    }
                    internetDetailAdapter.update(homeInternetList);
                    return true;
                }
            });

            mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    PlayList playList = homeInternetList.get(groupPosition).getPlayList().get(childPosition);

                    detailBuyed(playList, groupPosition, childPosition);
                    return false;
                }
            });

            internetDetailAdapter.setOnHomeWorkListener(new InternetDetailAdapter.OnHomeWorkListener() {
                @Override
                public void onHomeWorkClick(int position) {
                    // Opens the homework upload screen for the group at position, passing its name
                    // and id along with parentType.
                    startActivity(new Intent(getActivity(), HomeWorkUploadActivity.class)
                            .putExtra("parentType", parentType)
                            .putExtra("name", homeInternetList.get(position).getName())
                            .putExtra("id", homeInternetList.get(position).getId()));
                }
            });
        } else {
            internetDetailAdapter.update(homeInternetList);
        }
    }

    private void detailBuyed(PlayList playList, int groupPosition, int childPosition) {
        // A feeFlag of 0 marks a free item, which plays at once. Any other value needs a logged-in
        // user and, unless homeDetail is already purchased, goes to the buy dialog instead. The
        // dialog only starts the order screen; the item is not played in this flow.
        if (playList.getFeeFlag() == 0) {
            playAndCheck(playList, groupPosition, childPosition);
        } else {
            if (LoginCheckActivity.checkLogin(getActivity(), ((InternetClassActivity) getActivity()).loginCallback)) {
                if (homeDetail.getPurchased() == 0) {
                    DialogUtils.showDoubleWithMessageBuyDialog(getActivity(),
                            "该乐曲资料需要购买，谢谢您的支持！",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Started for a result with REQUEST_CODE_1 so that
                                    // onActivityResult can report a successful order.
                                    startActivityForResult(new Intent(getActivity(), MusicOrderConfirmActivity.class)
                                            .putExtra("parentType", parentType)
                                            .putExtra("HomeDetail", homeDetail), Config.REQUEST_CODE_1);
                                }
                            });
                } else {
                    playAndCheck(playList, groupPosition, childPosition);
                }
            }
        }
    }

    private void playAndCheck(PlayList playList, int groupPosition, int childPosition) {
        int type = playList.getType();

        // Types 1 and 5 play in place: the adapter marks the child at groupPosition and
        // childPosition as playing, and the listener, if set, receives the item. Every other type
        // opens MusicPictureActivity with the item name and the group's id and title.
        if (type == 1 || type == 5) {
            internetDetailAdapter.updatePlay(groupPosition, childPosition);
            if (onPlayListener != null) {
                onPlayListener.onPlay(playList);
            }
        } else {
            startActivity(new Intent(getActivity(), MusicPictureActivity.class)
                    .putExtra("ImageName", playList.getName())
                    .putExtra("parentType", parentType)
                    .putExtra("Id", homeInternetList.get(groupPosition).getId())
                    .putExtra("Title", homeInternetList.get(groupPosition).getName()));
        }
    }

    /**
     * Writes into the same detail that detailBuyed reads, so once purchased is non-zero the next
     * paid tap skips the buy dialog.
     */
    public void setPurchased(int purchased) {
        homeDetail.setPurchased(purchased);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A finished order is passed to the host activity with the value 1 instead of being
        // handled here.
        if (requestCode == Config.REQUEST_CODE_1 && resultCode == Activity.RESULT_OK) {
            ((InternetClassActivity) getActivity()).refreshPurchased(1);
        }
    }

    private void queryInternetDetailList(final int groupPosition) {
        // Handler() binds to the current thread's looper, here the main thread, since the click
        // listener calls this method. mParentPosition is set only when the delayed task runs, just
        // before the request, so the response is written into the group that was fetched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mParentPosition = groupPosition;
                homePresenter.queryResByChapter(homeInternetList.get(groupPosition).getId(), "");
            }
        }, 800);
    }

    private void clearPlayStatus() {
        // Turns the play flag off on every item of every loaded group; groups with no items are
        // skipped.
        for (int i = 0; i < homeInternetList.size(); i++) {
            if (homeInternetList.get(i).getPlayList().size() > 0) {
                for (int j = 0; j < homeInternetList.get(i).getPlayList().size(); j++) {
                    homeInternetList.get(i).getPlayList().get(j).setPlay(false);
                }
            }
        }
    }

    /**
     * Receives items of type 1 or 5 when they are tapped; while it is null, such taps only update
     * the adapter's play state.
     */
    private OnPlayListener onPlayListener;

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public interface OnPlayListener {
        void onPlay(PlayList playList);
    }

}
