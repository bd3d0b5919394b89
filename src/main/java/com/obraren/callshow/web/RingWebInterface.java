package com.obraren.callshow.web;

import android.app.Activity;

/** The JS bridge of the ring web pages, calling back into the screen that shows them. */
public class RingWebInterface {

    public interface Callback {
        void stopVideo();

        void reloadPage();
    }

    private final Activity mActivity;
    private final Callback mCallback;

    public RingWebInterface(Activity activity, Callback callback) {
        mActivity = activity;
        mCallback = callback;
    }
}
