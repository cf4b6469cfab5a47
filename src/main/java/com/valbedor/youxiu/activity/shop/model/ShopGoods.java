package com.valbedor.youxiu.activity.shop.model;

/**
 * Goods card of a category grid. itemImg is relative to the image host.
 */
public class ShopGoods {
    private String itemId;
    private String itemImg;
    private String itemTitle;
    private double itemPrice;
    private double oldPrice;
    private int volume;

    public String getItemId() {
        return itemId;
    }

    public String getItemImg() {
        return itemImg;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public int getVolume() {
        return volume;
    }
}
