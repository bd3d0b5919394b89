/*
 * Prints what the first screen shows when the app is started on the host: the content server's
 * address, the look in use and the main screen's tab titles. The look comes from a system property
 * and is stored in the app's preferences before the main activity is created.
 */
package com.obraren.callshow;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.server.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of starting the app (README): Robolectric creates the manifest's application,
 * the content server stand-in starts on this machine, then this starts the manifest's launcher
 * activity and prints what the first screen shows.
 * -Dlook=normal starts the normal look instead of the store-check (trial) look.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // start() returns a handle whose base URL is printed, so the server's address shows in the
        // run's output.
        System.out.println("Content server stand-in at " + ContentServer.start().baseUrl());
        // The host's media player: Robolectric's plays any source as one second of video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Any value of look other than "normal", including no value at all, gives the trial look.
        boolean trial = !"normal".equals(System.getProperty("look"));
        // commit() writes synchronously, so the flag is stored before MainActivity is built and
        // reads it.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(CallShowApplication.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(CallShowApplication.STORE_CHECK_HIDE_KEY, trial).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.activity_main_tablayout);
        System.out.println("Started " + activity.getLocalClassName() + " (" + (trial ? "trial" : "normal") + " look), tabs:");
        // Each tab is printed with its index, in the order the tab layout holds them.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  [" + i + "] " + tabs.getTabAt(i).getText());
        }
    }
}
