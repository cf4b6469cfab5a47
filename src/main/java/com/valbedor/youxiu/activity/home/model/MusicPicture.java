package com.valbedor.youxiu.activity.home.model;

/**
 * One page of a score. localPath is relative to the file host.
 */
public class MusicPicture {
    private String name;
    private String localPath;

    public String getName() {
        return name;
    }

    public String getLocalPath() {
        return localPath;
    }
}
