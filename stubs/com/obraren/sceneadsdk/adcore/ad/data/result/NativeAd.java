package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): a loaded native ad. The stand-in SDK
 * loads none, so it carries no text or images.
 */
public class NativeAd<T> {
    private final T data;
    private final IAdListener adListener;

    public NativeAd(T data, IAdListener adListener) {
        this.data = data;
        this.adListener = adListener;
    }

    public IAdListener getAdListener() {
        return adListener;
    }

    public String getDescription() {
        return "";
    }

    public int getAdTag() {
        return 0;
    }

    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    public void registerView(ViewGroup container, View clickView) {
    }
}
