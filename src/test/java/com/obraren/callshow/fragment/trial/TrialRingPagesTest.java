/*
 * Exercises the trial-mode tabs of MainActivity. Each test starts ContentServer, empties
 * ThemeDataLoader.LOADERS and builds MainActivity, then picks a tab with tab(), which scans the
 * ViewPager adapter for a fragment of the wanted type. Answers arrive asynchronously, so await()
 * alternates real sleeps with main-looper time until a condition holds. Every media source reports
 * an hour-long ring so playback never ends inside a test, and the Choreographer is paused where
 * the spinning disc's frames would otherwise advance the clock. Setting a ring is checked end to
 * end, through the SharedPrefs path of the ring and the default ringtone URI in RingtoneManager.
 */
package com.obraren.callshow.fragment.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.AboutActivity;
import com.obraren.callshow.activity.FeedbackActivity;
import com.obraren.callshow.activity.FixToolActivity;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.PrivacyPolicyActivity;
import com.obraren.callshow.activity.ServiceListActivity;
import com.obraren.callshow.activity.TrialSettingActivity;
import com.obraren.callshow.dialog.TrialCommonDialog;
import com.obraren.callshow.server.ContentServer;
import com.obraren.callshow.BackgroundWork;

import unnamed.SharedPrefs;
import unnamed.ThemeDataLoader;
import unnamed.TrialModeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The trial look's ring tabs, started from the app's first screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrialRingPagesTest {
    /**
     * Built in setUp for every test, and built again by tests that change prefs before the screen
     * loads.
     */
    private MainActivity activity;

    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
        // Emptied before MainActivity is built, so entries left by an earlier test are gone before
        // this test's screen is created.
        ThemeDataLoader.LOADERS.clear();
        // Every source reports a duration of 3,600,000 ms, one hour, with no preparation delay, so
        // a ring keeps playing through all the looper time the awaits add.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls up to 1000 times. Each round sleeps 10 ms of wall time, letting background threads
     * progress, and advances the main looper by 10 ms so that posted callbacks run. That is a
     * limit of about 10 s of each kind of time, and the final assert fails the test if the
     * condition is still false.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            // The sleep alone would not run posted UI work, because Robolectric's main looper only
            // moves when it is told to.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.call());
    }

    /** Shows the tab of the fragment's type and returns it. */
    private <T extends Fragment> T tab(Class<T> type) {
        ViewPager pager = activity.findViewById(R.id.activity_main_viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Tests read state from the returned object, which assumes getItem hands back the
            // fragment the pager shows and not a fresh one.
            Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            if (type.isInstance(fragment)) {
                // Passing false skips the smooth scroll, and idle() then runs the resulting
                // lifecycle and visibility callbacks before the fragment is returned.
                pager.setCurrentItem(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                return type.cast(fragment);
            }
        }
        // Reached when no pager position holds a fragment of the requested type.
        throw new AssertionError(type + " is no tab");
    }

    /**
     * Sends down, move and up with one timestamp at y = 100. The daily-ring test passes fromX 100
     * and toX 300, a 200-pixel drag to the right.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void dailyRingPlaysARingOfTheServerAndASwipeMovesOn() throws Exception {
        // The disc turns for as long as the ring plays: its frames must not run the clock on to
        // the ring's end.
        ShadowChoreographer.setPaused(true);
        TrialRingFrg frg = tab(TrialRingFrg.class);
        // Rings come from the server first, so playback is awaited rather than checked at once.
        await(() -> frg.getPlayer().isPlaying());
        assertTrue(frg.getMRingList().size() >= 4);
        assertEquals(frg.getMRingList().get(0).getTitle(), frg.getSongNameView().getText().toString());

        // A rightward drag from x = 100 to x = 300 must move to position 1 and start its ring.
        swipe(frg.getView(), 100, 300);
        await(() -> frg.getMCurrentPosition() == 1 && frg.getPlayer().isPlaying());
        assertEquals(frg.getMRingList().get(1).getTitle(), frg.getSongNameView().getText().toString());
    }

    @Test
    public void theDailyRingPausesWhileItsTabIsHiddenAndPlaysOnWhenItIsShownAgain() throws Exception {
        ShadowChoreographer.setPaused(true);
        TrialRingFrg frg = tab(TrialRingFrg.class);
        await(() -> frg.getPlayer().isPlaying());
        // Showing the mine tab hides the ring tab and must pause the player. Switching back must
        // resume it with no await, so the resume has to happen within tab()'s idle().
        tab(TrialMineFrg.class);
        assertFalse(frg.getPlayer().isPlaying());
        tab(TrialRingFrg.class);
        assertTrue(frg.getPlayer().isPlaying());
    }

    @Test
    public void retryAfterAFailedLoadLoadsTheRingsAgain() throws Exception {
        // commit() writes the base URL synchronously. The activity built in setUp already loaded
        // with the old URL, so the screen is built again.
        SharedPrefs.prefs().edit().putString(SharedPrefs.serverBaseUrlKey, "http://127.0.0.1:1").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowChoreographer.setPaused(true);
        TrialRingFrg frg = tab(TrialRingFrg.class);
        // The load view appears once the request to that address fails.
        await(() -> frg.getLoadView().getVisibility() == View.VISIBLE);

        // The test expects a click made after ContentServer.start() to load the rings again and
        // hide the load view.
        ContentServer.start();
        frg.getLoadView().performClick();
        await(() -> frg.getPlayer().isPlaying());
        assertEquals(View.GONE, frg.getLoadView().getVisibility());
    }

    @Test
    public void settingTheRingMakesItTheRingtoneAndShowsTheSuccessDialog() throws Exception {
        TrialRingFrg frg = tab(TrialRingFrg.class);
        await(() -> frg.getPlayer().isReady());
        // The id is read before the tap, so the path lookup targets the ring that was playing when
        // the set button was pressed.
        String id = frg.getPlayingRing().getId();
        frg.getSetRingButton().performClick();
        // The success dialog is looked up by its class's simple name, used as the fragment tag.
        await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(TrialCommonDialog.class.getSimpleName()) != null);

        // The path stays empty until the ring has been set, so the wait comes before any check on
        // the file.
        await(() -> !SharedPrefs.getPath(id).isEmpty());
        File ring = new File(SharedPrefs.getPath(id));
        assertTrue(ring.isFile());
        // Setting counts as done only when the system's default ringtone URI is the file URI of
        // the saved ring.
        assertEquals(Uri.fromFile(ring), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void aSuccessDialogWithoutAdPositionAsksForItsAdUnderTheDefaultCode() throws Exception {
        // Trial mode is switched on and old log lines are cleared, so only this dialog's AdLoad
        // event can match.
        SharedPrefs.prefs().edit().putBoolean(TrialModeHelper.TRIAL_MODE_KEY, true).commit();
        ShadowLog.clear();
        new TrialCommonDialog(activity).showDialog();
        // The event is logged under the SensorsData tag with its properties as JSON, so the
        // ad_code key and its value are matched as text in the message.
        await(() -> ShadowLog.getLogsForTag("SensorsData").stream()
                .anyMatch(log -> log.msg.startsWith("AdLoad ") && log.msg.contains("\"ad_code\":\"748\"")));
    }

    @Test
    public void searchListsMatchingRingsThatCanBeSetAndABlankKeywordIsNotSent() throws Exception {
        TrialSearchRingFrg frg = tab(TrialSearchRingFrg.class);
        // The search box is still empty here: after 300 ms of looper time neither the list nor the
        // empty tip is shown, so no search took place.
        frg.getSearchButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, frg.getResultList().getVisibility());
        assertEquals(View.GONE, frg.getEmptyTip().getVisibility());

        frg.getSearchInput().setText("晚安");
        frg.getSearchButton().performClick();
        // Every returned ring must contain the keyword in its title, and the adapter must hold
        // exactly as many items as the fragment's list.
        RecyclerView list = frg.getResultList();
        await(() -> list.getVisibility() == View.VISIBLE);
        assertNotEquals(0, frg.getRingList().size());
        for (int i = 0; i < frg.getRingList().size(); i++) {
            assertTrue(frg.getRingList().get(i).getTitle().contains("晚安"));
        }
        assertNotNull(list.getAdapter());
        assertEquals(frg.getRingList().size(), list.getAdapter().getItemCount());

        // A tap on a found ring makes it the ringtone and shows the success dialog.
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(TrialCommonDialog.class.getSimpleName()) != null);
        // Row 0 was tapped, so the path of its ring's id is the one awaited.
        String id = frg.getRingList().get(0).getId();
        await(() -> !SharedPrefs.getPath(id).isEmpty());
        assertEquals(Uri.fromFile(new File(SharedPrefs.getPath(id))),
                RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void aSearchWithoutRingsShowsTheTipAndCallShowsOfTheMainTab() throws Exception {
        TrialSearchRingFrg frg = tab(TrialSearchRingFrg.class);
        frg.getSearchInput().setText("没有这首");
        frg.getSearchButton().performClick();
        // The hot list fills independently of the empty tip, so both conditions are awaited
        // together.
        await(() -> frg.getEmptyTip().getVisibility() == View.VISIBLE
                && frg.getHotList().getAdapter() != null && frg.getHotList().getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, frg.getHotContainer().getVisibility());
        // At most six call shows appear in the hot list.
        assertTrue(frg.getHotList().getAdapter().getItemCount() <= 6);
    }

    @Test
    public void mineRowsOpenTheirScreens() {
        TrialMineFrg frg = tab(TrialMineFrg.class);
        // Rows are matched by child order: the n-th child of frg_trial_mine_content must open the
        // n-th class in screens.
        ViewGroup rows = frg.getView().findViewById(R.id.frg_trial_mine_content);
        Class<?>[] screens = {FeedbackActivity.class, PrivacyPolicyActivity.class, ServiceListActivity.class,
                TrialSettingActivity.class, AboutActivity.class, FixToolActivity.class};
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).performClick();
            // idle() runs any posted click handling before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Each getNextStartedActivity call consumes one intent, so each row's check sees only
            // its own launch.
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
