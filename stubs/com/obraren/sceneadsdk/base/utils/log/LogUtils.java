package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): its log helper, over android.util.Log.
 * A null tag uses the SDK's tag.
 */
public class LogUtils {
    private static final String TAG = "xmscenesdk";

    public static void logv(String tag, String msg) {
        Log.v(tag != null ? tag : TAG, msg);
    }

    public static void logd(String tag, String msg) {
        Log.d(tag != null ? tag : TAG, msg);
    }

    public static void logi(String tag, String msg) {
        Log.i(tag != null ? tag : TAG, msg);
    }

    public static void logw(String tag, String msg) {
        Log.w(tag != null ? tag : TAG, msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag != null ? tag : TAG, msg);
    }
}
