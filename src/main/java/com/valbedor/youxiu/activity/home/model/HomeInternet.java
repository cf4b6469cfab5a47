/*
 * Holds one chapter of an online class or training course: its id, name and length from the
 * server, plus its resource list and two flags the client toggles. Unlike HomeDetail it is not
 * Serializable, so it cannot be put into an Intent or Bundle as is.
 */
package com.valbedor.youxiu.activity.home.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter of an online class or training course. playList, expand and progress are list state
 * kept on the client.
 */
public class HomeInternet {
    private String id;
    private String name;
    private String timeLength;
    /**
     * Starts empty, so getPlayList() is non-null unless setPlayList is given null.
     */
    private List<PlayList> playList = new ArrayList<>();
    private boolean expand;
    private boolean progress;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public List<PlayList> getPlayList() {
        return playList;
    }

    public void setPlayList(List<PlayList> playList) {
        this.playList = playList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isProgress() {
        return progress;
    }

    public void setProgress(boolean progress) {
        this.progress = progress;
    }
}
