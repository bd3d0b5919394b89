package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT (Tencent ads) SDK (not served): interstitial ad callbacks.
 */
public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADOpened();

    void onADClosed();

    void onNoAD(AdError adError);

    void onVideoCached();

    void onRenderSuccess();

    void onRenderFail();
}
