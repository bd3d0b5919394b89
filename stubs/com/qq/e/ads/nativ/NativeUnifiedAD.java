package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT (Tencent ads) SDK (not served): a native ad request. It has no ad to give,
 * so a load answers onNoAD.
 */
public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(int count) {
        // Answers at once, ignoring count, unlike the SDK.
        listener.onNoAD(new AdError(5004, "no ad"));
    }
}
