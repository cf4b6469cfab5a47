/*
 * Stand-in for the region model of an address picker library: one region with its label and
 * its sub-regions (province -> city -> district), read with Gson from {"label":..,"children":[..]}.
 */
package com.addresspicker.model;

import java.util.List;

public class AddressBean {

    private String label;
    private List<AddressBean> children;

    public String getLabel() {
        return label;
    }

    /**
     * The sub-regions; null for a district.
     */
    public List<AddressBean> getChildren() {
        return children;
    }
}
