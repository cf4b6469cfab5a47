/*
 * Data holder for one payment: item title, creation time, fee and pay method, readable only
 * through getters, since the class has no setters.
 */
package com.valbedor.youxiu.activity.my.model;

/**
 * One payment of the user.
 */
public class PaymentRecord {
    private String itemTitle;
    private String createTime;
    private double feeAmount;
    private String payMethod;

    public String getItemTitle() {
        return itemTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getFeeAmount() {
        return feeAmount;
    }

    public String getPayMethod() {
        return payMethod;
    }
}
