/*
 * In this stub getLoadManager always returns one manager, made when the class loads.
 */
package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou content SDK (com.kwad.sdk.api, not served). It has no videos here:
 * a content page shows that there is no content and reports a load error to its listeners.
 */
public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
