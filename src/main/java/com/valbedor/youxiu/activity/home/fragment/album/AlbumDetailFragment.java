/*
 * Shows one album as an expandable list of HomeDetail groups whose PlayList children are fetched
 * per group only when first opened. On first visibility it asks HomePresenter for the groups,
 * which arrive in queryAlbumDetailList and build or refresh the adapter. Tapping a collapsed group
 * with no songs schedules a song fetch, and its reply lands in queryPlayList or failed, both keyed
 * by parentPosition. Child taps go through playAndCheck, which plays in place through
 * OnPlayListener, opens a picture screen, or first routes through login and purchase.
 */
package com.valbedor.youxiu.activity.home.fragment.album;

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
import com.valbedor.youxiu.activity.home.activity.AlbumActivity;
import com.valbedor.youxiu.activity.home.activity.MusicOrderConfirmActivity;
import com.valbedor.youxiu.activity.home.activity.MusicPictureActivity;
import com.valbedor.youxiu.activity.home.adapter.AlbumDetailAdapter;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.home.model.PlayList;
import com.valbedor.youxiu.activity.home.presenter.HomePresenter;
import com.valbedor.youxiu.activity.home.view.AlbumDetailView;
import com.valbedor.youxiu.base.BasePageFragment;
import com.valbedor.youxiu.util.DialogUtils;
import com.valbedor.youxiu.widget.listview.FullHeightExpandListView;

import java.util.List;

public class AlbumDetailFragment extends BasePageFragment implements AlbumDetailView {

  @BindView(R.id.expandableListView)
  FullHeightExpandListView mExpandableListView;

  private AlbumDetailAdapter albumDetailAdapter;
  private List<HomeDetail> homeDetailList;
  private HomePresenter homePresenter;
  private HomeDetail homeDetail;

  /**
   * Keeps the album query to at most one run per fragment instance, even if the page is shown
   * again.
   */
  private boolean hasLoadedOnce;
  private boolean isPrepared;
  /**
   * Group the pending song fetch belongs to. It starts at 0 and is written only when a delayed
   * fetch actually fires.
   */
  private int parentPosition = 0;
  private String parentType;

  /**
   * Optional; when unset, playable songs are still marked in the adapter but nothing is handed on
   * for playback.
   */
  private OnPlayListener onPlayListener;


  @Override
  public void setListener() {

  }

  @Override
  public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_album_detail, container, false);
  }


  @Override
  public void initView() {
    // Both arguments are needed: parentType is passed to the album query and to launched screens,
    // and homeDetail's id selects the album.
    parentType = getArguments().getString("parentType");
    homeDetail = (HomeDetail) getArguments().getSerializable("HomeDetail");
    homePresenter = new HomePresenter(this);

    // lazyLoad does nothing until this is set; it is called here as well, so a page that became
    // visible before its view existed loads now.
    isPrepared = true;
    lazyLoad();
  }

  /**
   * Only swaps the album object; nothing is re-queried or redrawn, but later purchase checks and
   * order launches use the new one.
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
    homePresenter.queryAlbumDetailList(parentType, homeDetail.getId(), "");
  }


  @Override
  public void queryAlbumDetailList(List<HomeDetail> homeDetailList) {
    this.homeDetailList = homeDetailList;
    if (this.homeDetailList != null) {
      setAdapter();
    }
  }

  @Override
  public void queryPlayList(List<PlayList> playList) {
    // The reply is attached to the group recorded in parentPosition when its request was sent.
    if (homeDetailList.get(parentPosition).getPlayList().size() > 0) {
      homeDetailList.get(parentPosition).getPlayList().clear();
    }
    homeDetailList.get(parentPosition).setPlayList(playList);
    // Expansion is recorded both in the model flag passed to the adapter and by expandGroup on the
    // view, as onGroupClick does for groups that already have songs.
    homeDetailList.get(parentPosition).setExpand(true);
    homeDetailList.get(parentPosition).setProgress(false);
    albumDetailAdapter.update(homeDetailList);
    mExpandableListView.expandGroup(parentPosition);
  }

  @Override
  public void failed(String msg) {
    // Until the adapter exists the group list may still be null, so the reset below is skipped and
    // only the toast shows.
    toastShow(msg);
    // A failed song fetch stops the spinner of its group; a later tap fetches again.
    if (albumDetailAdapter != null) {
      homeDetailList.get(parentPosition).setProgress(false);
      albumDetailAdapter.update(homeDetailList);
    }
  }

  private void setAdapter() {
    // Listeners are attached only on the first call. They read homeDetailList at click time, so
    // lists delivered later through the else branch reach them too.
    if (albumDetailAdapter == null) {
      albumDetailAdapter = new AlbumDetailAdapter(getActivity(), homeDetailList);
      mExpandableListView.setAdapter(albumDetailAdapter);
      mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
          // Three cases, e.g. tapping group 2: if it is expanded it collapses; if it is collapsed
          // with no songs it shows progress and schedules a fetch, leaving expansion to
          // queryPlayList; if it is collapsed with songs it expands at once.
          if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
            homeDetailList.get(groupPosition).setExpand(false);
          } else if (homeDetailList.get(groupPosition).getPlayList().size() == 0) {
            // play list not loaded yet: fetch it, expanding happens in queryPlayList
            querySingleDetailList(groupPosition);
            homeDetailList.get(groupPosition).setProgress(true);
          } else {
            parent.expandGroup(groupPosition);
            homeDetailList.get(groupPosition).setExpand(true);
          }
          albumDetailAdapter.update(homeDetailList);
          // Returning true consumes the tap so the list view does not toggle the group by itself,
          // keeping the view and the setExpand flags in step.
          return true;
        }
      });
      mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
          PlayList playList = homeDetailList.get(groupPosition).getPlayList().get(childPosition);
          playAndCheck(playList, groupPosition, childPosition);
          return false;
        }
      });
    } else {
      albumDetailAdapter.update(homeDetailList);
    }
  }

  private void playAndCheck(PlayList playList, int groupPosition, int childPosition) {
    // A feeFlag of 0 goes straight to the type check. Any other value first needs checkLogin to
    // return true, and then the album's purchased flag, not the song's, chooses between the buy
    // dialog and that same type check. Type 1 marks the row in the adapter and hands the song to
    // the listener; any other type opens MusicPictureActivity with the song name and its group's
    // id and name.
    if (playList.getFeeFlag() == 0) {
      if (playList.getType() == 1) {
        albumDetailAdapter.updatePlay(groupPosition, childPosition);
        if (onPlayListener != null) {
          onPlayListener.onPlay(playList);
        }
      } else {
        startActivity(new Intent(getActivity(), MusicPictureActivity.class)
            .putExtra("ImageName", playList.getName())
            .putExtra("parentType", parentType)
            .putExtra("Id", homeDetailList.get(groupPosition).getId())
            .putExtra("Title", homeDetailList.get(groupPosition).getName())
        );
      }
    } else {
      // The cast requires the host activity to be AlbumActivity, whose callback is handed to the
      // login check.
      if (LoginCheckActivity.checkLogin(getActivity(), ((AlbumActivity) getActivity()).loginCallback)){
        if (homeDetail.getPurchased() == 0) {
          // Only a confirm listener is supplied here; confirming opens the order screen for a
          // result handled in onActivityResult.
          DialogUtils.showDoubleWithMessageBuyDialog(getActivity(), "该乐曲资料需要购买，谢谢您的支持！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              startActivityForResult(new Intent(getActivity(), MusicOrderConfirmActivity.class)
                  .putExtra("parentType", parentType)
                  .putExtra("HomeDetail", homeDetail), Config.REQUEST_CODE_1);
            }
          });
        } else {
          if (playList.getType() == 1) {
            albumDetailAdapter.updatePlay(groupPosition, childPosition);
            if (onPlayListener != null) {
              onPlayListener.onPlay(playList);
            }
          } else {
            startActivity(new Intent(getActivity(), MusicPictureActivity.class)
                .putExtra("ImageName", playList.getName())
                .putExtra("parentType", parentType)
                .putExtra("Id", homeDetailList.get(groupPosition).getId())
                .putExtra("Title", homeDetailList.get(groupPosition).getName())
            );
          }
        }
      }
    }
  }

  /**
   * Changes only the model; the next paid tap reads it when choosing between the buy dialog and
   * playback.
   */
  public void setPurchased(int purchased) {
    homeDetail.setPurchased(purchased);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // On a completed order the activity is told about the purchase, rather than this fragment
    // updating homeDetail itself.
    if (requestCode == Config.REQUEST_CODE_1 && resultCode == Activity.RESULT_OK) {
      ((AlbumActivity) getActivity()).refreshPurchased(1);
    }
  }

  private void querySingleDetailList(final int groupPosition) {
    // The Handler is created on the calling thread, the UI thread when called from onGroupClick,
    // so the fetch runs there about 800 ms later while the caller's progress state shows.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // Remembered so queryPlayList knows which group the fetched list belongs to, whatever
        // group was tapped since.
        parentPosition = groupPosition;
        // Songs are always fetched with the type "music", whatever parentType holds.
        homePresenter.querySingleDetailList("music", homeDetailList.get(groupPosition).getId(), "");
      }
    }, 800);
  }

  public void setOnPlayListener(OnPlayListener onPlayListener) {
    this.onPlayListener = onPlayListener;
  }

  public interface OnPlayListener {
    void onPlay(PlayList playList);
  }
}
