package com.obraren.sceneadsdk.adcore.config.data;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the SDK's remote switches.
 */
public class ConfigBean {
    private boolean showButton = true;

    public boolean isShowButton() {
        return showButton;
    }
}
