/*
 * Checks that the application's first start runs and that the main screen builds with one tab per
 * pager page. It also checks that the theme-set success screen closes from its close button. The
 * After step waits for background work, so a late answer can't run inside the next test.
 */
package com.obraren.callshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.ThemeSetSucccessActivity;
import com.obraren.callshow.base.CallShowApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Test
    public void appStartsAndShowsItsTabs() {
        // Robolectric creates the application the manifest names before the test body runs, so
        // this holds only when that entry is CallShowApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CallShowApplication);
        // The first start records the first-open time that the theme loader reads.
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences(CallShowApplication.PREFS_NAME, Context.MODE_PRIVATE)
                .getLong(CallShowApplication.FIRST_OPEN_TIME_KEY, 0) > 0);
        // The feed may play a theme left loaded by an earlier test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() runs create, start and resume, so the tab layout and pager are filled before the
        // lookups below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.activity_main_tablayout);
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.activity_main_viewpager);
        // The tabs must mirror the pager one to one: the same count, and tab i carries the pager's
        // title for page i.
        assertEquals(pager.getAdapter().getCount(), tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertEquals(pager.getAdapter().getPageTitle(i), tabs.getTabAt(i).getText());
        }
    }

    @Test
    public void themeSetSuccessCloseButtonFinishes() {
        ActivityController<ThemeSetSucccessActivity> controller =
                Robolectric.buildActivity(ThemeSetSucccessActivity.class).setup();
        controller.get().findViewById(R.id.close_iv).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
