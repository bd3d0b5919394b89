package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served). It needs no init and is never in
 * debug mode; it has no ads to give and no account pages to open.
 */
public class SceneAdSdk {

    public static boolean isDebug() {
        return false;
    }

    public static boolean hasSdkInit() {
        return true;
    }

    public static Params getParams() {
        return new Params();
    }

    public static void openLogoutPage(Activity activity) {
        LogUtils.logw(null, "openLogoutPage: the stand-in SDK has no account page");
    }

    public static class Params {
        public boolean isDebug() {
            return false;
        }
    }
}
