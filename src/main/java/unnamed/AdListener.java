/*
 * Gives every IAdListener callback an empty body, so a caller can subclass it anonymously and
 * override only the events it needs, such as onAdClosed or onVideoFinish; the other events do
 * nothing.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 空实现的广告回调，按需覆写
 */
public class AdListener implements IAdListener {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdShowFailed() {
    }

    @Override
    public void onRewardFinish() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onStimulateSuccess() {
    }

    @Override
    public void onVideoFinish() {
    }
}
