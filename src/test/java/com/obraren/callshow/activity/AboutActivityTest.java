/*
 * Checks the about screen. Opened through WebPageLauncher's intent, it shows the installed version
 * and opens the privacy and service pages. Its version row runs a debug action only while
 * EnvironmentSwitch reports a non-release environment.
 */
package com.obraren.callshow.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obraren.callshow.R;
import com.obraren.callshow.BackgroundWork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.EnvironmentSwitch;
import unnamed.WebPageLauncher;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Test
    public void showsTheInstalledVersionAndOpensThePolicyPages() {
        // The launcher starts the about page from the application context. Its intent is taken
        // back to build the activity, so the page gets whatever extras the launcher sets.
        WebPageLauncher.openAboutUs(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The version row is a shared item layout whose value sits in tv_setting_content.
        TextView version = about.mItemAppVersion.findViewById(R.id.tv_setting_content);
        assertEquals("1.0.5.1", version.getText().toString());
        about.mItemPrivacy.performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.mItemService.performClick();
        assertEquals(ServiceListActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionTapRunsTheDebugActionOnlyOutsideRelease() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With release set, a tap must show no toast at all. After switching release off, the same
        // tap shows the "成功" toast.
        EnvironmentSwitch.setReleaseEnvironment(true);
        about.mItemAppVersion.performClick();
        assertEquals(null, ShadowToast.getLatestToast());
        EnvironmentSwitch.setReleaseEnvironment(false);
        about.mItemAppVersion.performClick();
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }
}
