package com.valbedor.youxiu.activity.my.model;

/**
 * Detail of one music order. content is a comma list: 1-based indexes into Config.musicType for
 * music, item names for album.
 */
public class OrderMusicDetail {
    private String orderId;
    private String orderNo;
    private String photo;
    private String target;
    private String orderTime;
    private String payMode;
    private double payAmount;
    private String orderStatus;
    private String usages;
    private String content;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTarget() {
        return target;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayMode() {
        return payMode;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getUsages() {
        return usages;
    }

    public String getContent() {
        return content;
    }
}
