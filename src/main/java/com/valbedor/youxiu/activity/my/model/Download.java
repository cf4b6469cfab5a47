/*
 * Serializable holder for one download's state: source URL, file name, an integer progress and the
 * two flags isDownload and isUpdate. It has no logic. Callers set and read each field through its
 * paired accessor, and fields start as null, false or zero until set.
 */
package com.valbedor.youxiu.activity.my.model;

import java.io.Serializable;

public class Download implements Serializable {
    private String downloadUrl;
    private boolean isDownload;
    private int downloadProgress;
    private String downloadFileName;
    private boolean isUpdate;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public void setDownloadFileName(String downloadFileName) {
        this.downloadFileName = downloadFileName;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
