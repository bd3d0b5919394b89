/*
 * An immutable Serializable pair, so it can be passed whole to the theme details screen in an
 * Intent extra or a Bundle.
 */
package com.obraren.callshow.bean;

import java.io.Serializable;

/**
 * What a theme details screen shows: the theme list's source and the page name.
 */
public class VideoActivityData implements Serializable {
    private final String source;
    private final String pageName;

    public VideoActivityData(String source, String pageName) {
        this.source = source;
        this.pageName = pageName;
    }

    public String getSource() {
        return source;
    }

    public String getPageName() {
        return pageName;
    }
}
