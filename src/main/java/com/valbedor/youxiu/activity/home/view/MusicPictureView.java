/*
 * Single callback that delivers the loaded list of MusicPicture entries to the screen that
 * implements it.
 */
package com.valbedor.youxiu.activity.home.view;

import com.valbedor.youxiu.activity.home.model.MusicPicture;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface MusicPictureView extends BaseView {

    void queryMusicPictureSuccess(List<MusicPicture> musicPictureList);

}
