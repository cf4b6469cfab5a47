/*
 * Shows the offline downloads screen: a list of downloads in progress built in memory from
 * broadcasts, and a list of finished video files taken from DownloadService. The receiver
 * registered in initView is unregistered in onDestroy. Each onResume, each finished download and
 * each deletion re-queries the files and refreshes the finished list whenever the result is not
 * null. Tapping a finished file offers to play it or delete it.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.adapter.DownloadAdapter;
import com.valbedor.youxiu.activity.my.adapter.DownloadingAdapter;
import com.valbedor.youxiu.activity.my.model.Download;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.service.DownloadService;
import com.valbedor.youxiu.util.DialogUtils;
import com.valbedor.youxiu.util.FileUtils;
import com.valbedor.youxiu.widget.listview.FullHeightListView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线播放
 */

public class DownloadOfflineActivity extends BaseActivity {

    /**
     * Finished video files as last returned by DownloadService. Item click positions index into
     * this list, so it and the finished adapter are refreshed together whenever a new list is not
     * null.
     */
    private List<File> fileList;

    private UpdateUIBroadcastReceiver broadcastReceiver;
    private DownloadService downloadService;
    private DownloadingAdapter downloadingAdapter;
    private DownloadAdapter downloadAdapter;
    /**
     * Downloads in progress, one entry per download URL. Created in initView, it is changed only
     * by the broadcast receiver and is shown by the downloading adapter.
     */
    private List<Download> downloadList;

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.listView_downloading)
    FullHeightListView mDownloadingListView;
    @BindView(R.id.listView_download_already)
    FullHeightListView mAlreadyListView;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_download_offline);
    }

    @Override
    public void initView() {
        mTextView.setText(getString(R.string.my_download));
        mLeftLayout.setVisibility(View.VISIBLE);
        downloadList = new ArrayList<>();
        downloadService = new DownloadService();
        // Registered here and unregistered in onDestroy, so updates keep arriving while the screen
        // is paused behind another one.
        registerBroadcast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on every resume so that files finished or removed while another screen was in
        // front are shown. A null result leaves the shown list as it was.
        fileList = downloadService.getDownloadVideo();
        if (fileList != null) {
            setDownloadAdapter();
        }
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach UpdateUIBroadcastReceiver, and the sender must
        // put the 'download' and 'action' extras in the intent.
        filter.addAction("com.video.download");
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.layout_left})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
        }
    }

    /**
     * 正在下载列表adapter
     */
    private void setDownloadingAdapter() {
        // The adapter is built on the first broadcast. Later calls hand it the updated list, and
        // the list view keeps the same adapter.
        if (downloadingAdapter == null) {
            downloadingAdapter = new DownloadingAdapter(this, downloadList);
            mDownloadingListView.setAdapter(downloadingAdapter);
        } else {
            downloadingAdapter.update(downloadList);
        }
    }

    private void setDownloadAdapter() {
        // Created on the first non-null file list. Later calls pass the new list to update instead
        // of replacing the adapter.
        if (downloadAdapter == null) {
            downloadAdapter = new DownloadAdapter(this, fileList);
            mAlreadyListView.setAdapter(downloadAdapter);
        } else {
            downloadAdapter.update(fileList);
        }
    }

    @OnItemClick(R.id.listView_download_already)
    void onItemClick(final int position) {
        DialogUtils.showSingleSelectedDialog(this, Config.offlineVideo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the chosen option in Config.offlineVideo: 0 opens
                // OfflinePlayActivity with the File as a Serializable extra, and 1 deletes the
                // file.
                switch (which) {
                    case 0:
                        startActivity(new Intent(DownloadOfflineActivity.this, OfflinePlayActivity.class).putExtra("File", (Serializable) fileList.get(position)));
                        break;
                    case 1:
                        FileUtils.deleteFile(fileList.get(position));
                        // The handler is created on the main thread in this dialog callback. 200
                        // ms after the delete it re-queries the files and updates the finished
                        // adapter, so the removed row disappears.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fileList = downloadService.getDownloadVideo();
                                if (fileList != null) {
                                    setDownloadAdapter();
                                }
                            }
                        }, 200);
                        break;
                }
            }
        });
    }

    /**
     * 监听下载广播
     */
    class UpdateUIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Download download = (Download) bundle.getSerializable("download");
            int action = bundle.getInt("action");
            // One row per download url: start and progress put it in the downloading list, the end
            // or a failure takes it out, and a finished download re-reads the finished list.
            int index = -1;
            // Scans every row. If two rows had the same URL, the later index would be kept; for
            // example, matches at 0 and 2 give index 2.
            for (int i = 0; i < downloadList.size(); i++) {
                if (downloadList.get(i).getDownloadUrl().equals(download.getDownloadUrl())) {
                    index = i;
                }
            }
            switch (action) {
                case 0: // 开始下载
                case 1: // 下载中
                    // A start or progress broadcast for an unknown URL appends a row. For a known
                    // URL, the row is replaced by the newer Download object and keeps its
                    // position.
                    if (index < 0) {
                        downloadList.add(download);
                    } else {
                        downloadList.set(index, download);
                    }
                    break;
                case 2: // 下载完成
                    fileList = downloadService.getDownloadVideo();
                    if (fileList != null) {
                        setDownloadAdapter();
                    }
                    // falls through: a finished download leaves the downloading list
                case -1: // 下载失败
                    // A finish or failure for a URL that is not in the list changes nothing here.
                    if (index >= 0) {
                        downloadList.remove(index);
                    }
                    break;
            }
            // Runs after every broadcast, including action values outside the switch, which leave
            // downloadList unchanged.
            setDownloadingAdapter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView.
        unregisterReceiver(broadcastReceiver);
    }
}
