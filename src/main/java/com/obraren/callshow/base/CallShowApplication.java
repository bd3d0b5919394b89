/*
 * Application object: stores itself as a static instance on create so other code can reach it
 * without a Context, and sets up the utility library. On the first launch it writes the first-open
 * time to the shared preference file. The store-check switch is read from that file on every call
 * rather than cached.
 */
package com.obraren.callshow.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import unnamed.SharedPrefs;

/**
 * The app's Application. Keeps the store-check (trial) switch, the launcher-icon and start-page
 * gates, and records the first-open time that ThemeDataLoader reads.
 */
public class CallShowApplication extends Application {
    /** Store file and keys shared with unnamed.SharedPrefs. */
    public static final String PREFS_NAME = SharedPrefs.prefsName;
    /**
     * Milliseconds since the epoch; 0 or absent means not yet recorded.
     */
    public static final String FIRST_OPEN_TIME_KEY = "firstOpenAppTime";
    /** Whether the store-check (trial) look is on; read each time a screen asks. */
    public static final String STORE_CHECK_HIDE_KEY = "key_store_check_hide";

    /**
     * Set to true by initKSSDK.
     */
    public static boolean ksSDKInit;

    /**
     * Null until onCreate runs.
     */
    private static CallShowApplication sInstance;

    /**
     * Fixed for the whole process at onCreate.
     */
    private boolean mIsFirstOpenApp;
    private boolean mCanHideIcon = true;
    private boolean mCanShowStart = true;

    public static CallShowApplication getCallShowApplication() {
        return sInstance;
    }

    public static Context getMyApplication() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // With no stored time, getLong returns 0, so the first launch is detected and the current
        // time is saved. On later launches a non-zero value makes this false.
        mIsFirstOpenApp = prefs.getLong(FIRST_OPEN_TIME_KEY, 0) == 0;
        if (mIsFirstOpenApp) {
            prefs.edit().putLong(FIRST_OPEN_TIME_KEY, System.currentTimeMillis()).apply();
        }
    }

    public boolean isStoreCheckHide() {
        // Defaults to true when the key was never written, so the trial look is on until something
        // turns it off.
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(STORE_CHECK_HIDE_KEY, true);
    }

    public boolean isIsFirstOpenApp() {
        return mIsFirstOpenApp;
    }

    public void setmCanHideIcon(boolean canHideIcon) {
        mCanHideIcon = canHideIcon;
    }

    public void setmCanShowStart(boolean canShowStart) {
        mCanShowStart = canShowStart;
    }

    /** Starts the short-video SDK; called off the main thread. */
    public void initKSSDK() {
        ksSDKInit = true;
    }
}
