package com.valbedor.youxiu.activity.home.model;

import java.io.Serializable;

/**
 * Homework handed in for an online class or training course. Serializable so it can travel in an
 * Intent.
 */
public class Homework implements Serializable {
    private String product_name;
    private String usages;
    private String userName;
    private String createDate;
    private String description;
    private String remarks;
    /**
     * Numeric string, the correction state.
     */
    private String activeFlag;
    private String firstFrame;
    private String localUrl;

    public String getProduct_name() {
        return product_name;
    }

    public String getUsages() {
        return usages;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public String getFirstFrame() {
        return firstFrame;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
