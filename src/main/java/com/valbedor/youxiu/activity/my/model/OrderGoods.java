/*
 * Carries one row of the goods order list: ids, cover, title, prices, quantity and state, all read
 * through getters with no setters.
 */
package com.valbedor.youxiu.activity.my.model;

/**
 * Row of the goods order list. state is a numeric string (0 待支付, 1 待发货, 2 已发货, 5 已完成).
 */
public class OrderGoods {
    private String orderId;
    private String orderCode;
    private String orderDetailsId;
    private String coverImg;
    private String createDate;
    private String itemTitle;
    private double unitPrice;
    private int itemNum;
    /**
     * Comes from the server as its own value; nothing here computes it from unitPrice and itemNum.
     */
    private double totalPrice;
    /**
     * Kept as a string, so code reading it compares strings such as "1" rather than numbers.
     */
    private String state;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderDetailsId() {
        return orderDetailsId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public int getItemNum() {
        return itemNum;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getState() {
        return state;
    }
}
