package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;

import unnamed.AdInfo;
import unnamed.AdWorker;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): one ad source of a position. The
 * stand-in SDK pools none and builds no chain, so the values a loaded ad would carry stay at
 * their defaults.
 */
public abstract class AdLoader {
    public String positionId;
    public String sceneAdId;
    public AdSource source;
    public double ecpm;
    public NativeAd<?> nativeAdData;
    public final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();

    public String getPositionId() {
        return positionId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public AdSource getSource() {
        return source;
    }

    public double getEcpm() {
        return ecpm;
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    public boolean isSupportNativeRender() {
        return nativeAdData != null;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public boolean isHasTransferShow() {
        return false;
    }

    public String getSessionId() {
        return null;
    }

    public int getPriorityS() {
        return 0;
    }

    public int getWeightL() {
        return 0;
    }

    public int getAdType() {
        return 0;
    }

    public long getCacheTime() {
        return 0;
    }

    public AdWorker getTargetWorker() {
        return null;
    }

    public AdInfo getAdInfo() {
        return null;
    }

    public void destroy() {
    }
}
