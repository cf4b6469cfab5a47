package com.valbedor.youxiu.activity.my.model;

/**
 * Row of the music order list. orderStatus is a numeric string; usages is music, album, netless or
 * majles.
 */
public class OrderMusic {
    private String orderId;
    private String orderNo;
    private String photo;
    private String target;
    private String orderTime;
    private String orderStatus;
    private String usages;
    private double payAmount;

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

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getUsages() {
        return usages;
    }

    public double getPayAmount() {
        return payAmount;
    }
}
