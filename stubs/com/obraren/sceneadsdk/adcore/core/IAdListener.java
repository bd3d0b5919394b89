package com.obraren.sceneadsdk.adcore.core;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the ad callbacks. The stand-in SDK
 * has no ads, so a load ends in onAdFailed.
 */
public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClosed();

    void onAdShowed();

    void onAdClicked();

    void onAdShowFailed();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();

    void onVideoFinish();
}
