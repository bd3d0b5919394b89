package com.obraren.sceneadsdk.base.common.ad;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): a request for one ad position.
 */
public class SceneAdRequest {
    private final String adPosId;
    private SceneAdPath adPath;

    public SceneAdRequest(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }
}
