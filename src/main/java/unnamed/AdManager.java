/*
 * A single shared entry point for rewarded video: show forwards its source tag, award eCPM and
 * activity to VideoAdHelper and relays the result to callback.
 */
package unnamed;

import android.app.Activity;

/**
 * 激励视频入口，结果回调 true 表示视频播完
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void show(String source, int awardEcpm, Activity activity, ResultCallback callback) {
        VideoAdHelper.getInstance().showVideoAd(source, awardEcpm, activity, callback::onResult);
    }
}
