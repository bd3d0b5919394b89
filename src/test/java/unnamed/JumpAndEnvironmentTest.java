/*
 * Tests how WebPageLauncher turns jump codes into starts of the main screen, and that every
 * Environment reader follows the one release flag stored through SharedPrefs. Codes 7 and 105 must
 * start MainActivity with the code as an extra and FLAG_ACTIVITY_CLEAR_TOP, while code 4 starts
 * nothing. A running MainActivity handed the intent for code 7 must move its pager back to the
 * first tab. Background work is awaited after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.BackgroundWork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class JumpAndEnvironmentTest {

    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Test
    public void jumpCodesOpenTheMainScreenOnTheirTab() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records started activities instead of launching them, and
        // getNextStartedActivity takes the oldest, so each pass checks the intent of its own
        // launch.
        for (int code : new int[]{7, 105}) {
            WebPageLauncher.launch(code, app);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(code, intent.getIntExtra(MainActivity.EXTRA_JUMP_CODE, 0));
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
        WebPageLauncher.launch(4, app);
        // Code 4 must start nothing, so no recorded intent is left.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The normal look: its first tab is the call-show home, which code 7 brings back.
        app.getSharedPreferences(CallShowApplication.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(CallShowApplication.STORE_CHECK_HIDE_KEY, false).commit();
        // Every data source gets a 1000 ms media entry, because the shadow player refuses a source
        // it has no info for, and the main screen may prepare media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = main.get().findViewById(R.id.activity_main_viewpager);
        // Moves off the first tab so that returning to item 0 can be seen.
        pager.setCurrentItem(1);
        WebPageLauncher.launch(7, main.get());
        // The intent that code 7 started is delivered to the running activity as a new intent
        // rather than as a fresh activity.
        main.newIntent(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void everyEnvironmentReaderFollowsTheOneStoredFlag() throws InterruptedException {
        // The run starts in the test environment.
        assertTrue(Environment.isTest());
        EnvironmentSwitch.setReleaseEnvironment(true);
        assertTrue(SharedPrefs.isReleaseEnvironment());
        // Once the release flag is set, none of the three readers may still report test, test mode
        // or debug.
        assertFalse(Environment.isTest() || Environment.isTestMode() || Environment.isDebugMode());
        // The test settings screen writes the same flag through SharedPrefs, off the main thread.
        SharedPrefs.setReleaseEnvironment(false);
        // The write happens off the main thread, so this polls up to 50 times at 20 ms, about one
        // second, until isTest turns true.
        for (int i = 0; i < 50 && !Environment.isTest(); i++) {
            Thread.sleep(20);
        }
        assertTrue(Environment.isTest() && Environment.isTestMode() && Environment.isDebugMode());
    }
}
