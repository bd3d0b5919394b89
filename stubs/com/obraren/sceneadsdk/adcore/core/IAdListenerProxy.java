package com.obraren.sceneadsdk.adcore.core;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): a listener that forwards to another.
 */
public interface IAdListenerProxy extends IAdListener {
    IAdListener getSourceListener();
}
