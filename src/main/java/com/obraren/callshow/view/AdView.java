/*
 * Loads a banner ad into this frame and shows the frame only once the ad has loaded. loadAd
 * creates an AdWorker with this view as its banner container and starts the load. The listener
 * then either shows the ad or, on a failed load, a failed show or a close, destroys the worker and
 * hides the frame through release.
 */
package com.obraren.callshow.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.AdListener;
import unnamed.AdWorker;

/**
 * Banner广告位：加载成功后显示并展示广告，失败或关闭时隐藏
 */
public class AdView extends FrameLayout {

    // Banner广告位ID，与百度资讯页的Banner相同
    public static final String AD_POSITION = "10000";

    /**
     * Null until loadAd runs. Each loadAd call replaces it with a new worker.
     */
    public AdWorker adWorker;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(final Activity activity) {
        // 广告加载成功前不显示
        setVisibility(GONE);
        AdWorkerParams params = new AdWorkerParams();
        // Makes this frame the container for the banner, so the ad's views are placed inside it.
        params.setBannerContainer(this);
        adWorker = new AdWorker(activity, new SceneAdRequest(AD_POSITION), params, new AdListener() {
            @Override
            public void onAdLoaded() {
                // The frame becomes visible before showAd is called, so the ad is shown in a
                // visible container.
                setVisibility(VISIBLE);
                adWorker.showAd(activity);
            }

            @Override
            public void onAdFailed(String msg) {
                release();
            }

            @Override
            public void onAdShowFailed() {
                release();
            }

            @Override
            public void onAdClosed() {
                release();
            }
        });
        adWorker.loadPrimary();
    }

    /**
     * Used by all three failure and close callbacks; it hides the view again after destroying the
     * worker.
     */
    private void release() {
        adWorker.destroy();
        setVisibility(GONE);
    }
}
