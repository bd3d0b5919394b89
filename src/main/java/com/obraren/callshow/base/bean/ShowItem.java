/*
 * Stored page and time for one theme list, both read-only.
 */
package com.obraren.callshow.base.bean;

/**
 * The page a theme list of one classification was left on, and when.
 */
public class ShowItem {
    private long time;
    private int page;

    public long getTime() {
        return time;
    }

    public int getPage() {
        return page;
    }
}
