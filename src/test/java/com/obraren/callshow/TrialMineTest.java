/*
 * Checks that each row of the trial "mine" page opens its own screen. The page is found among the
 * main activity's fragments, each row is clicked in turn, and the class of the activity started is
 * compared with the expected one.
 */
package com.obraren.callshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.obraren.callshow.activity.FeedbackActivity;
import com.obraren.callshow.activity.FixToolActivity;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.PrivacyPolicyActivity;
import com.obraren.callshow.activity.ServiceListActivity;
import com.obraren.callshow.activity.TrialSettingActivity;
import com.obraren.callshow.fragment.trial.TrialMineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TrialMineTest {

    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Test
    public void mineRowsOpenTheirScreens() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Stays null if the main screen holds no TrialMineFragment, and building the row array
        // then throws a NullPointerException.
        TrialMineFragment mine = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TrialMineFragment) {
                mine = (TrialMineFragment) fragment;
            }
        }
        // Rows and screens are parallel arrays: entry i of one must belong to entry i of the
        // other, so both must change together.
        View[] rows = {mine.clFixTool, mine.clSuggest, mine.clProtocol, mine.clPrivacy, mine.clSetting, mine.tvMoreCallShow};
        Class<?>[] screens = {FixToolActivity.class, FeedbackActivity.class, ServiceListActivity.class,
                PrivacyPolicyActivity.class, TrialSettingActivity.class, MainActivity.class};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            // getNextStartedActivity removes the intent from the queue, so each click is checked
            // against its own start only.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
