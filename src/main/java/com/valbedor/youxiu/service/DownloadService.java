/*
 * Background service that downloads one file per intent into Config.musicVideoSdCardPath, unless a
 * file with the same name is already there. onHandleIntent builds a Download record from the
 * download_url extra. fileDownload then registers a progress listener on the shared
 * FileDownloadUtils, starts the download and blocks on a latch until it finishes or fails. Each
 * listener event is relayed as a com.video.download broadcast carrying an action code and the
 * current Download.
 */
package com.valbedor.youxiu.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.activity.my.model.Download;
import com.valbedor.youxiu.util.FileDownloadUtils;
import com.valbedor.youxiu.util.FileUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class DownloadService extends IntentService {
    private final String TAG = "DownloadService";

    /**
     * Record of the intent being handled; it is replaced for each intent and read by
     * sendBroadcast, so broadcasts carry the latest one.
     */
    private Download download;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "onHandleIntent");
        try {
            Bundle extras = intent.getExtras();

            // A missing extras Bundle throws here; the catch below prints it and the intent ends
            // without any broadcast.
            String download_url = extras.getString("download_url");

            download = new Download();
            // The file name comes from FileUtils.getFileNameUnitByPath, the same name
            // startDownload writes under, so an existing file is detected at the download's own
            // path.
            download.setDownload(FileUtils.isExist(Config.musicVideoSdCardPath + FileUtils.getFileNameUnitByPath(download_url)));
            download.setDownloadUrl(download_url);
            download.setDownloadFileName(FileUtils.getFileNameUnitByPath(download_url));

            // A file already in the video folder is not fetched again.
            if (!download.isDownload()) {
                fileDownload(download.getDownloadUrl());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有已下载好的视频列表
     *
     * @return
     */
    public List<File> getDownloadVideo() {
        return FileUtils.getFileList(Config.musicVideoSdCardPath);
    }


    public FileDownloadUtils fileDownloadUtils = new FileDownloadUtils(this);

    /**
     * 下载开始回调监听
     */
    private void fileDownload(String url) throws InterruptedException {
        // One count, released by either downloadFinish or downloadFailure, whichever fires.
        final CountDownLatch ended = new CountDownLatch(1);
        fileDownloadUtils.setOnProgressListener(new FileDownloadUtils.OnProgressListener() {
            @Override
            public void downStart() {
                // Action codes: 0 start, 1 progress, 2 finished, -1 failed.
                sendBroadcast(0);
            }

            @Override
            public void downloadProgress(int progress) {
                Log.e("downloadProgress", "progress=" + progress);
                download.setDownloadProgress(progress);
                download.setUpdate(true);
                sendBroadcast(1);
            }

            @Override
            public void downloadFinish() {
                sendBroadcast(2);
                ended.countDown();
            }

            @Override
            public void downloadFailure() {
                sendBroadcast(-1);
                ended.countDown();
            }
        });
        fileDownloadUtils.startDownload(url, Config.musicVideoSdCardPath, FileUtils.getFileNameUnitByPath(url));
        // The worker waits until this download has ended, so the service stays until then and the
        // next intent starts only after it, with its own Download.
        ended.await();
    }

    /**
     * Sends the code and the Download under the extras action and download; the Download goes in
     * as an Intent extra, so it must be Parcelable or Serializable.
     */
    protected void sendBroadcast(int action) {
        Intent intent = new Intent();
        intent.setAction("com.video.download");
        intent.putExtra("action", action);
        intent.putExtra("download", download);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }
}
