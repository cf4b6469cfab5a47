package com.valbedor.youxiu.activity.home.model;

/**
 * Catalog tab of the home list.
 */
public class Catalog {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
