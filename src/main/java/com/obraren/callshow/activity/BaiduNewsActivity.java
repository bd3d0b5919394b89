/*
 * Screen that shows a news feed fragment from the content SDK together with a banner ad. initView
 * binds the ad views, starts the ad load and then requests the feed. The feed's fragment is added
 * to the frame layout once the SDK reports it is ready. The ad worker and ad view fields are
 * shared by the listener callbacks, onDestroy and releaseAd, which tears the ad down when it
 * closes, fails, is skipped or finishes.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.content.ContentSdk;
import com.obraren.content.info.InfoData;
import com.obraren.content.info.InfoListener;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoParams;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.AdWorker;
import unnamed.StatusBarUtil;

public class BaiduNewsActivity extends BaseActivity {

    public AdWorker mAdWorker;
    public View mAdView;
    public ViewGroup mAdContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_baidu_news;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightStatusBar(this, false);

        // This must come before loadAd, which hands mAdContainer to the ad params. Reversing the
        // two calls would pass a null container.
        bindAdViews();

        loadAd();

        loadInfoFeed(this, getSupportFragmentManager(), R.id.frame_layout);
    }

    /**
     * 加载咨询信息流, into the container of the given fragment manager (the 资讯 tab's too).
     */
    public static void loadInfoFeed(Activity activity, FragmentManager manager, int containerId) {
        InfoParams params = InfoParams.newBuilder("3")
                .listener(new InfoListener() {
                    @Override
                    public void onLoaded(@NonNull @NotNull InfoLoader loader, @Nullable @org.jetbrains.annotations.Nullable List<String> list) {
                        // The first entry of the returned list goes to loadFragment, and a null or
                        // empty list falls back to the empty string. Nothing is added if
                        // loadFragment returns null.
                        Fragment fragment = loader.loadFragment(list == null || list.isEmpty() ? "" : list.get(0));
                        if (fragment != null) {
                            // commitAllowingStateLoss lets the add go through even if the callback
                            // arrives after the activity has saved its state, where a plain commit
                            // would throw.
                            manager
                                    .beginTransaction()
                                    .add(containerId, fragment)
                                    .commitAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onLoaded(List<InfoData> list) {
                    }

                    @Override
                    public void onLoadedError(String s) {
                    }
                })
                .build();

        // This only starts the preload. The fragment is attached later from the listener, so this
        // method returns before anything is shown.
        ContentSdk.api().preloadInfo(activity, params);
    }

    private void bindAdViews() {
        mAdView = findViewById(R.id.ad_view);
        mAdContainer = findViewById(R.id.ad_container);
    }

    private void loadAd() {
        AdWorkerParams params = new AdWorkerParams();
        // 传入banner的容器
        params.setBannerContainer(mAdContainer);

        mAdWorker = new AdWorker(this, new SceneAdRequest("10000"), params, new IAdListener() {
            @Override
            public void onStimulateSuccess() {

            }

            @Override
            public void onRewardFinish() {

            }

            @Override
            public void onAdClosed() {
                releaseAd();
            }

            @Override
            public void onAdFailed(String s) {
                releaseAd();
            }

            @Override
            public void onAdLoaded() {
                // The ad is shown only from this loaded callback, not right after loadPrimary.
                if (mAdWorker != null) {
                    mAdWorker.showAd(BaiduNewsActivity.this);
                }
            }

            @Override
            public void onAdShowFailed() {
                releaseAd();
            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onSkippedVideo() {
                releaseAd();
            }

            @Override
            public void onVideoFinish() {
                releaseAd();
            }
        });
        // Loading starts only after mAdWorker is assigned, so the listener callbacks can refer to
        // it.
        mAdWorker.loadPrimary();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad on exit in case no closing or failing callback arrived first.
        releaseAd();
    }

    /**
     * Shared cleanup for the close, failure, show-failure, skip and video-finish callbacks and for
     * onDestroy. It destroys the worker and sets the ad view to GONE, so the view no longer takes
     * up layout space.
     */
    private void releaseAd() {
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }
}
