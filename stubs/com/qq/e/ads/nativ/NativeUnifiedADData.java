package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT (Tencent ads) SDK (not served): one native ad.
 */
public interface NativeUnifiedADData {
    int getECPM();

    String getECPMLevel();

    void destroy();

    void resume();
}
