package com.valbedor.youxiu.activity.my.model;

import java.io.Serializable;

/**
 * Delivery address. Serializable so it can travel in an Intent. status marks the default address.
 */
public class Address implements Serializable {
    private String addressId;
    private String name;
    private String phone;
    private String provinces;
    private String details;
    private boolean status;

    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinces() {
        return provinces;
    }

    public String getDetails() {
        return details;
    }

    public boolean isStatus() {
        return status;
    }
}
