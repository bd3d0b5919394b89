/*
 * Drives FixToolActivity under Robolectric: each permission's state is set through Robolectric's
 * shadows, and the screen shows it by the group a row sits in, "已开启" for granted and "未开启" for
 * not. Rows are found by permission id through the list adapter, and taps go to the child view the
 * adapter builds, so no layout pass is needed. Pausing and resuming the activity controller stands
 * for the user coming back from a settings page, which is when the screen rereads each state.
 */
package com.obraren.callshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obraren.callshow.activity.FixToolActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import unnamed.PermissionListAdapter;

@RunWith(RobolectricTestRunner.class)
public class FixToolTest {

    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Test
    public void listShowsWhatAndroidReports() {
        // Overlay drawing is allowed and writing settings is denied. Row 31 is the write-settings
        // row, as the next test shows by the settings page a tap on it opens.
        ShadowSettings.setCanDrawOverlays(true);
        allowWriteSettings(false);
        FixToolActivity activity = Robolectric.buildActivity(FixToolActivity.class).setup().get();
        assertEquals("已开启", groupOf(activity, 1));
        assertEquals("未开启", groupOf(activity, 31));
    }

    @Test
    public void tapOpensSettingsAndGrantShowsDone() {
        allowWriteSettings(false);
        ActivityController<FixToolActivity> controller = Robolectric.buildActivity(FixToolActivity.class).setup();
        tap(controller.get(), 31);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
        // The grant happens while the settings page is away, and the resume that follows must move
        // the row to the granted group.
        allowWriteSettings(true);
        controller.pause().resume();
        assertEquals("已开启", groupOf(controller.get(), 31));
        // The grant is settled: a later resume asks nothing about it.
        allowWriteSettings(false);
        controller.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void batteryGrantIsReadBackAtOnce() {
        ActivityController<FixToolActivity> controller = Robolectric.buildActivity(FixToolActivity.class).setup();
        FixToolActivity activity = controller.get();
        tap(activity, 15);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // The battery exemption is granted through the power manager's shadow for this package,
        // and one resume is enough to read it back.
        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        controller.pause().resume();
        assertEquals("已开启", groupOf(activity, 15));
    }

    @Test
    public void oneKeyAsksAboutAutostartThenGoesOnToLockScreen() {
        // Overlays, write settings and one enabled notification listener are all granted, so the
        // first one-key tap goes to autostart, as the toast shows.
        ShadowSettings.setCanDrawOverlays(true);
        allowWriteSettings(true);
        Context app = RuntimeEnvironment.getApplication();
        // The enabled-listener secure setting holds flattened component names, so one entry for
        // this package marks the listener access as given.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, "Listener").flattenToString());
        ActivityController<FixToolActivity> controller = Robolectric.buildActivity(FixToolActivity.class).setup();
        FixToolActivity activity = controller.get();
        activity.mOneKeyBtn.performClick();
        Intent autostart = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.permission_guide_tip, "自启动"), ShadowToast.getTextOfLatestToast());
        // The cancelled result is delivered while the activity is paused, as on a return from the
        // autostart page; the resume then asks the user whether it was turned on.
        controller.pause();
        shadowOf(activity).receiveResult(autostart, Activity.RESULT_CANCELED, null);
        controller.resume();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否已开启【自启动】权限？", ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the answer reaches the list before its group is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已开启", groupOf(activity, 3));
        // With autostart settled, the next tap moves on to the lock-screen step.
        activity.mOneKeyBtn.performClick();
        assertEquals(activity.getString(R.string.permission_guide_tip, "锁屏显示"), ShadowToast.getTextOfLatestToast());
    }

    private static void allowWriteSettings(boolean allowed) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the write-settings app-op for this app's uid and package; MODE_ERRORED is what
        // counts as denied.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Group title of the permission's row, as the list shows it. */
    private static String groupOf(FixToolActivity activity, int permissionId) {
        // find gives {group, child}; only the group index is needed for the title.
        int[] at = find(activity.permissionAdapter, permissionId);
        return activity.permissionAdapter.getGroup(at[0]);
    }

    private static void tap(FixToolActivity activity, int permissionId) {
        int[] at = find(activity.permissionAdapter, permissionId);
        // Builds the row as the list would, with no view to reuse, and clicks it, so the click
        // handling must be attached inside getChildView.
        activity.permissionAdapter.getChildView(at[0], at[1], false, null, activity.mExpandListView).performClick();
    }

    private static int[] find(PermissionListAdapter adapter, int permissionId) {
        // Searches groups, then their children, in order and returns the first match. An id with
        // no row fails the test with an AssertionError.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (adapter.getChild(g, c).getPermissionId() == permissionId) {
                    return new int[]{g, c};
                }
            }
        }
        throw new AssertionError("no row for permission " + permissionId);
    }
}
