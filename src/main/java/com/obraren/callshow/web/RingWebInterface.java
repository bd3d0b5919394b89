/*
 * Bridges JavaScript calls from a ring page to the app. Each bridged method reads the callback and
 * activity fields once into locals, then posts its work to the activity's main thread, because
 * WebView calls JavaScript interface methods on a background thread. release stops any ring still
 * playing and clears both fields, after which every bridged call does nothing.
 */
package com.obraren.callshow.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import unnamed.PlayerManager;

/**
 * The JS bridge the ring web pages reach as "KuYinExt": a ring played by the app stops the page's
 * own video, and the page can ask to be loaded again.
 */
public class RingWebInterface {

    public interface Callback {
        void stopVideo();

        void reloadPage();
    }

    private Activity mActivity;
    private Callback mCallback;

    public RingWebInterface(Activity activity, Callback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    @JavascriptInterface
    public void playRing(String url) {
        // Read once into a local so a release on another thread between the null check and the use
        // cannot null it mid-call.
        Callback callback = mCallback;
        if (callback != null) {
            // stopVideo runs directly on the bridge thread; only the start of playback is moved to
            // the main thread.
            callback.stopVideo();
            runOnUi(() -> PlayerManager.play(url));
        }
    }

    @JavascriptInterface
    public void stopRing() {
        runOnUi(PlayerManager::stop);
    }

    @JavascriptInterface
    public void reload() {
        Callback callback = mCallback;
        if (callback != null) {
            runOnUi(callback::reloadPage);
        }
    }

    public void release() {
        PlayerManager.stop();
        mActivity = null;
        mCallback = null;
    }

    private void runOnUi(Runnable task) {
        Activity activity = mActivity;
        if (activity != null) {
            activity.runOnUiThread(task);
        }
    }
}
