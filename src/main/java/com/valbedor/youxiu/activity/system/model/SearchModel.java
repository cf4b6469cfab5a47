package com.valbedor.youxiu.activity.system.model;

/**
 * One search hit. type is music, album, netless or majles; list_pic is relative to the image host.
 */
public class SearchModel {
    private String id;
    private String name;
    private String type;
    private String author;
    private String list_pic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    public String getList_pic() {
        return list_pic;
    }
}
