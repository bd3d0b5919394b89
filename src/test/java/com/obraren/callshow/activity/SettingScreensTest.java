/*
 * Robolectric tests of the settings screens against a running ContentServer: the settings hub, the
 * trial settings, the common switches, the about screen's update check, the test settings and
 * feedback. Each test acts through views, then checks what was stored through SharedPrefs,
 * VoiceUtils, ChannelUtil or AppInfoUtil, often by rebuilding the activity to see the value read
 * back. Writes that finish in the background are waited on with BackgroundWork.await, and every
 * test ends in BackgroundWork.awaitDone.
 */
package com.obraren.callshow.activity;

import static com.obraren.callshow.BackgroundWork.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obraren.callshow.R;
import com.obraren.callshow.receiver.KeepAliveAppWidget;
import com.obraren.callshow.server.ContentServer;
import com.obraren.callshow.view.SettingItemSwitchView;
import com.obraren.callshow.BackgroundWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import unnamed.AppInfoUtil;
import unnamed.ChannelUtil;
import unnamed.SharedPrefs;
import unnamed.VoiceUtils;
import unnamed.WebPageLauncher;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Before
    public void setUp() throws Exception {
        // Started before every test so each screen's requests have a server; one test then points
        // SharedPrefs at an unreachable address instead.
        ContentServer.start();
    }

    @Test
    public void settingHubOpensItsScreensStoresTheVoiceSwitchAndHidesTheAddedWidget() throws Exception {
        // The hub is built from the intent WebPageLauncher started, so the launcher's intent is
        // exercised too.
        WebPageLauncher.openSetting(RuntimeEnvironment.getApplication());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SettingItemSwitchView voice = activity.findViewById(R.id.item_voice);
        assertFalse(voice.isChecked());
        // The click checks the switch, and VoiceUtils then reports voice off; the rebuilt hub
        // below must show it checked.
        voice.performClick();
        assertFalse(VoiceUtils.isVoiceOn(activity));
        // rows and screens are parallel arrays: each row's click must start the screen at the same
        // index.
        int[] rows = {R.id.item_common, R.id.item_about, R.id.item_feedback, R.id.item_test_setting};
        Class<?>[] screens = {SettingCommonActivity.class, SettingAboutActivity.class, FeedbackActivity.class,
                TestSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Delivering ACTION_ADDED to the widget receiver must hide the widget row in the open hub,
        // and the rebuilt hub must read back both the hidden row and the stored switch.
        new KeepAliveAppWidget().onReceive(activity, new Intent(KeepAliveAppWidget.ACTION_ADDED));
        assertEquals(View.GONE, activity.findViewById(R.id.item_appwidget).getVisibility());
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((SettingItemSwitchView) again.findViewById(R.id.item_voice)).isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.item_appwidget).getVisibility());
    }

    @Test
    public void trialSettingsShareTheVoiceSetting() {
        TrialSettingActivity activity = Robolectric.buildActivity(TrialSettingActivity.class).setup().get();
        SettingItemSwitchView voice = activity.findViewById(R.id.item_voice);
        // Unlike the hub, this screen starts with the switch checked; one click still leaves
        // VoiceUtils reporting voice off.
        assertTrue(voice.isChecked());
        voice.performClick();
        assertFalse(VoiceUtils.isVoiceOn(activity));
    }

    @Test
    public void commonSwitchesAreStoredAndReadBack() throws Exception {
        // Granted before the screen is built, which then opens with both switches checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        SettingCommonActivity activity = Robolectric.buildActivity(SettingCommonActivity.class).setup().get();
        SettingItemSwitchView callShow = activity.findViewById(R.id.item_call_show);
        SettingItemSwitchView push = activity.findViewById(R.id.item_call_push);
        assertTrue(callShow.isChecked());
        assertTrue(push.isChecked());

        callShow.performClick();
        // Turning call show off raises a dialog; its positive button confirms the change.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        push.performClick();
        // Both switches are stored in the background, so await polls until SharedPrefs reports
        // both off.
        await(() -> !SharedPrefs.isUseCallshow() && !SharedPrefs.isPushOn());

        // A rebuilt screen must read both values back as unchecked, and a single click turns call
        // show on again with no dialog to confirm.
        SettingCommonActivity again = Robolectric.buildActivity(SettingCommonActivity.class).setup().get();
        SettingItemSwitchView callShowAgain = again.findViewById(R.id.item_call_show);
        assertFalse(callShowAgain.isChecked());
        assertFalse(((SettingItemSwitchView) again.findViewById(R.id.item_call_push)).isChecked());
        callShowAgain.performClick();
        await(SharedPrefs::isUseCallshow);
    }

    @Test
    public void pushSwitchGoesBackWhenTheServerCannotBeReached() throws Exception {
        // Port 1 on the loopback address gives a failing request, so the push change cannot reach
        // the server.
        SharedPrefs.prefs().edit().putString(SharedPrefs.serverBaseUrlKey, "http://127.0.0.1:1").commit();
        SettingCommonActivity activity = Robolectric.buildActivity(SettingCommonActivity.class).setup().get();
        SettingItemSwitchView push = activity.findViewById(R.id.item_call_push);
        push.performClick();
        // The switch flips off at once, returns to checked when the request fails, and the stored
        // push setting stays on.
        assertFalse(push.isChecked());
        await(push::isChecked);
        assertTrue(SharedPrefs.isPushOn());
    }

    @Test
    public void updateDialogShowsOnlyForANewerVersion() throws Exception {
        // The stand-in's newest version is 1060; the phead carries the test version code.
        SharedPrefs.setVersionCode(1060);
        await(() -> SharedPrefs.getVersionCode() == 1060);
        SettingAboutActivity latest = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        // About 1 s of real time, with the looper drained each round, gives the background version
        // check time to finish before the click.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With 1060 stored there is no newer version: the click shows the up-to-date toast and
        // adds no check_update fragment.
        latest.findViewById(R.id.item_app_version).performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(latest.getSupportFragmentManager().findFragmentByTag("check_update"));

        // With 1050 stored a newer version exists, so the row's badge turns visible and the click
        // adds the check_update fragment once the looper runs.
        SharedPrefs.setVersionCode(1050);
        await(() -> SharedPrefs.getVersionCode() == 1050);
        SettingAboutActivity older = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        View badge = older.findViewById(R.id.item_app_version).findViewById(R.id.v_setting_badge);
        await(() -> badge.getVisibility() == View.VISIBLE);
        older.findViewById(R.id.item_app_version).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(older.getSupportFragmentManager().findFragmentByTag("check_update"));
    }

    @Test
    public void testSettingsRefuseAnEmptyVersionCodeAndStoreAGoodOne() throws Exception {
        TestSettingActivity activity = Robolectric.buildActivity(TestSettingActivity.class).setup().get();
        EditText versionCode = activity.findViewById(R.id.edt_version_code);
        // An empty version code is refused with a toast before anything is stored.
        versionCode.setText("");
        activity.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入正确的版本号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_channel_id)).setText("test-channel");
        versionCode.setText("1050");
        activity.findViewById(R.id.btn_sure).performClick();
        // Channel and version code are applied in the background; await polls until ChannelUtil
        // and AppInfoUtil return the entered values.
        await(() -> "test-channel".equals(ChannelUtil.getChannel()) && AppInfoUtil.getVersionCode(activity) == 1050);
    }

    @Test
    public void feedbackWithoutTextIsRefusedAndWithTextReachesTheServer() throws Exception {
        ContentServer server = ContentServer.start();
        // The count taken before submitting lets the check look only at the entry this test adds,
        // whatever the list already held.
        int sent = server.feedback.size();
        WebPageLauncher.openFeedback(RuntimeEnvironment.getApplication());
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.edt_contact)).setText("13800000000");
        // With a contact but no content, the submit is refused with a toast.
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_content)).setText("来电时画面卡顿");
        activity.findViewById(R.id.tv_submit).performClick();
        // The post completes in the background; await waits both for the new entry and for the
        // screen to finish.
        await(() -> server.feedback.size() == sent + 1 && activity.isFinishing());
        JsonObject feedback = server.feedback.get(sent);
        assertEquals("来电时画面卡顿", feedback.get("content").getAsString());
        assertEquals("13800000000", feedback.get("contact").getAsString());
    }
}
