package com.obraren.sceneadsdk.adcore.ad.source;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): an ad network such as GDT.
 */
public class AdSource {
    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
