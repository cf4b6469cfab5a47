/*
 * Carries the full view of one goods order: the same ids as an OrderGoods row, the item, the
 * delivery name, phone and address, courier and payment data, and the created and updated times,
 * all read through getters with no setters.
 */
package com.valbedor.youxiu.activity.my.model;

/**
 * Detail of one goods order with its delivery data. state is a numeric string as in OrderGoods.
 */
public class OrderGoodsDetail {
    private String orderId;
    private String orderCode;
    private String orderDetailsId;
    /**
     * The cover and unit price here are named itemCoverImg and itemUnitPrice, unlike coverImg and
     * unitPrice in OrderGoods, so code that fills or reads both types must use the matching names.
     */
    private String itemCoverImg;
    private String itemTitle;
    private double itemUnitPrice;
    private int itemNum;
    private double totalPrice;
    private String name;
    private String phone;
    private String address;
    private String express;
    private String payMethod;
    private String courierNumber;
    private String createDate;
    private String updateDate;
    /**
     * Uses the same numeric strings as OrderGoods, so a list row and its detail can be matched by
     * comparing their getState() strings with equals.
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

    public String getItemCoverImg() {
        return itemCoverImg;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public double getItemUnitPrice() {
        return itemUnitPrice;
    }

    public int getItemNum() {
        return itemNum;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getExpress() {
        return express;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getCourierNumber() {
        return courierNumber;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getState() {
        return state;
    }
}
