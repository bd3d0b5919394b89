package com.obraren.content;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obraren.content.info.InfoParams;

/**
 * Stand-in for the maker's content SDK (com.obraren.content, not served). It has no feed server
 * here, so every info load is logged and answers onLoadedError (no content) on the main thread.
 */
public class ContentSdk {
    private static final ContentSdk API = new ContentSdk();

    public static ContentSdk api() {
        return API;
    }

    public void preloadInfo(Activity activity, InfoParams params) {
        Log.i("ContentSdk", "preloadInfo " + params.getChannel());
        new Handler(Looper.getMainLooper()).post(() -> params.getListener().onLoadedError("no content"));
    }
}
