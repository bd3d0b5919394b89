package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT (Tencent ads) SDK (not served): a full-screen interstitial ad. It has no
 * ad to give, so a load answers onNoAD.
 */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        // Called before loadFullScreenAD returns; the SDK answers later, after requesting an ad.
        listener.onNoAD(new AdError(5004, "no ad"));
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public void destroy() {
    }
}
