package com.valbedor.youxiu.activity.my.model;

/**
 * Detail of one music order: the list row's fields, plus the pay mode and content. content is a
 * comma list: 1-based indexes into Config.musicType for music, item names for album.
 */
public class OrderMusicDetail extends OrderMusic {
    private String payMode;
    private String content;

    public String getPayMode() {
        return payMode;
    }

    public String getContent() {
        return content;
    }
}
