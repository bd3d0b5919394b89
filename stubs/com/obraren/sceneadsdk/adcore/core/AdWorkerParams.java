package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the parameters of one ad load.
 */
public class AdWorkerParams {
    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
