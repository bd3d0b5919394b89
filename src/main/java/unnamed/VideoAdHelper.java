/*
 * Plays a rewarded video ad in one pass: showVideoAd loads it, onAdLoaded shows it at once, and
 * the listener reports the end to the caller. Playing to the end sets a flag that is reported when
 * the ad closes; a load or show failure reports false. Each call gets its own VideoListener and
 * AdWorker, so calls share no state.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * 激励视频：加载后立即展示，关闭时回调是否播完；加载或展示失败回调未播完
 */
public class VideoAdHelper {

    private static final VideoAdHelper INSTANCE = new VideoAdHelper();

    public static VideoAdHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param adCode 广告位ID
     * @param awardEcpm 调用方传入的附加值，当前广告SDK不使用
     */
    public void showVideoAd(String adCode, int awardEcpm, Activity activity, VideoAdListener listener) {
        VideoListener videoListener = new VideoListener(activity, listener);
        // The worker is stored on the listener before loadPrimary, because the listener's
        // callbacks use it to show and destroy the ad.
        videoListener.adWorker = new AdWorker(activity, new SceneAdRequest(adCode), null, videoListener);
        videoListener.adWorker.loadPrimary();
    }

    private static class VideoListener extends AdListener {
        private final Activity activity;
        private final VideoAdListener listener;
        private AdWorker adWorker;
        /**
         * Set by either finish callback and read only when the ad closes; closing early leaves it
         * false.
         */
        private boolean complete;

        VideoListener(Activity activity, VideoAdListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onAdLoaded() {
            adWorker.showAd(activity);
        }

        @Override
        public void onVideoFinish() {
            complete = true;
        }

        @Override
        public void onRewardFinish() {
            complete = true;
        }

        @Override
        public void onAdClosed() {
            finish(complete);
        }

        @Override
        public void onAdFailed(String msg) {
            finish(false);
        }

        @Override
        public void onAdShowFailed() {
            finish(false);
        }

        private void finish(boolean isComplete) {
            // The worker is destroyed before the caller hears the result; a null listener only
            // skips the report.
            adWorker.destroy();
            if (listener != null) {
                listener.onVideoComplete(isComplete);
            }
        }
    }
}
