package com.valbedor.youxiu.activity.home.model;

import java.io.Serializable;

/**
 * One resource of a piece or chapter: a video (type 1), a score (type 2, count pages) or homework
 * (type 5). play is list state kept on the client.
 */
public class PlayList implements Serializable {
    private String name;
    private int type;
    private int count;
    private String timeLength;
    /**
     * 0 = free.
     */
    private int feeFlag;
    private String ossUrl;
    private boolean play;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public int getFeeFlag() {
        return feeFlag;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
