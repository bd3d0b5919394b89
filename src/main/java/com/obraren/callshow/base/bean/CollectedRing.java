/*
 * A collected ring as it is returned, with read-only fields.
 */
package com.obraren.callshow.base.bean;

/**
 * A ring the user collected.
 */
public class CollectedRing {
    private String ringId;
    private String ringUrl;
    private String title;
    private String author;
    private int duration;
    /**
     * Kept as text, as supplied.
     */
    private String listenCount;
    private String desc;

    public String getRingId() {
        return ringId;
    }

    public String getRingUrl() {
        return ringUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public int getDuration() {
        return duration;
    }

    public String getListenCount() {
        return listenCount;
    }

    public String getDesc() {
        return desc;
    }
}
