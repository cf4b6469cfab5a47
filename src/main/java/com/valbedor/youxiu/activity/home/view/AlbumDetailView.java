/*
 * Callback contract for an album detail screen: one method hands it the album's play list entries,
 * the other a list of HomeDetail records.
 */
package com.valbedor.youxiu.activity.home.view;

import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.home.model.PlayList;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface AlbumDetailView extends BaseView {

    void queryPlayList(List<PlayList> playLists);

    void queryAlbumDetailList(List<HomeDetail> homeInternet);

}
