package com.valbedor.youxiu.activity.shop.model;

/**
 * Goods category of the shop tabs.
 */
public class ShopType {
    private String itemCatId;
    private String itemCatName;

    public String getItemCatId() {
        return itemCatId;
    }

    public String getItemCatName() {
        return itemCatName;
    }
}
