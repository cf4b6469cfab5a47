/*
 * Data holder for one goods item: id, title, current and old price, summary, volume, carousel
 * images and an optional video, all read-only through getters. The quantity is the one field that
 * can change after the object is filled.
 */
package com.valbedor.youxiu.activity.shop.model;

import java.io.Serializable;
import java.util.List;

/**
 * Goods detail. Serializable so it can travel in an Intent. amount is the quantity chosen on the
 * client.
 */
public class GoodsDetail implements Serializable {
    private String itemId;
    private String itemTitle;
    private double unitPrice;
    private double oldPrice;
    private String summary;
    private int volume;
    private List<String> rollImgs;
    private String rollVideo;
    /**
     * Starts at 1, so an item counts as one unit until setAmount replaces it. setAmount stores any
     * int exactly as given.
     */
    private int amount = 1;

    public String getItemId() {
        return itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public String getSummary() {
        return summary;
    }

    public int getVolume() {
        return volume;
    }

    public List<String> getRollImgs() {
        return rollImgs;
    }

    public String getRollVideo() {
        return rollVideo;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
