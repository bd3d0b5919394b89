/*
 * A mutable holder for one video's file path.
 */
package com.obraren.callshow.bean;

/**
 * A video on the phone.
 */
public class VideoInfo {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
