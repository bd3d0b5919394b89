/*
 * An immutable row snapshot sent as the payload of DiyMusicListFragment's bus events 34 and 35.
 */
package com.obraren.callshow.bean;

import java.io.Serializable;

/**
 * A DIY-music row the user played or chose.
 */
public class ChooseDiyMusicResult implements Serializable {
    /**
     * The row index in the list. On event 34 it is -1 when the tap stopped the preview instead of
     * starting one.
     */
    private final int position;
    private final String title;
    private final String ringUrl;

    public ChooseDiyMusicResult(int position, String title, String ringUrl) {
        this.position = position;
        this.title = title;
        this.ringUrl = ringUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getRingUrl() {
        return ringUrl;
    }
}
