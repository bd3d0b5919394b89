package com.obraren.sceneadsdk.base.common.ad;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): where an ad request comes from.
 */
public class SceneAdPath {
    private String entrance;
    private String source;

    public String getEntrance() {
        return entrance;
    }

    public String getSource() {
        return source;
    }
}
