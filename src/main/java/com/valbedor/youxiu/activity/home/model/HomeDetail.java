/*
 * Holds one single piece, album, online class or training course as read from the server, with its
 * pictures, price, purchase state and resources. Most fields have only getters; purchased,
 * playList, expand and progress also have setters, so these are the values the client changes
 * after the item is built.
 */
package com.valbedor.youxiu.activity.home.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 单曲 / 专辑 / 网络课 / 培训班 item as the backend sends it. Serializable so it can travel in an
 * Intent or Bundle. playList, expand and progress are list state kept on the client.
 */
public class HomeDetail implements Serializable {
    private String id;
    private String name;
    private int level;
    private String author;
    private int pages;
    /**
     * Appended to the image host to form the cover URL in the home list adapter.
     */
    private String listPic;
    private String detailPic;
    private String defaultMovie;
    /**
     * Comma list of 1-based indexes into Config.musicType, e.g. "1,3,5".
     */
    private String contentIdList;
    /**
     * 0 = not bought, 1 = bought.
     */
    private int purchased;
    private double price;
    private double promotionPrice;
    private String description;
    /**
     * "" when not bought.
     */
    private String payTime = "";
    private String adId;
    private String adImage;
    private String timeCourse;
    /**
     * Starts as an empty list, so getPlayList() returns a non-null list unless setPlayList(null)
     * is called; its PlayList entries are Serializable, which keeps the whole item serializable.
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

    public int getLevel() {
        return level;
    }

    public String getAuthor() {
        return author;
    }

    public int getPages() {
        return pages;
    }

    public String getListPic() {
        return listPic;
    }

    public String getDetailPic() {
        return detailPic;
    }

    public String getDefaultMovie() {
        return defaultMovie;
    }

    public String getContentIdList() {
        return contentIdList;
    }

    public int getPurchased() {
        return purchased;
    }

    /**
     * The only setter among the server-sent fields, so the client can change the bought flag in
     * place without rebuilding the item.
     */
    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }

    public double getPrice() {
        return price;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public String getDescription() {
        return description;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdImage() {
        return adImage;
    }

    public String getTimeCourse() {
        return timeCourse;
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
