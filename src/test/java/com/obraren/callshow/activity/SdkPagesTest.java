/*
 * Robolectric tests that open activities backed by content SDKs and check what each shows when
 * nothing arrives: an empty-state text fragment, a hidden ad view, a failure toast, or no fragment
 * at all. waitFor and emptyText are shared with NormalTabsTest. waitFor polls a condition while
 * pumping the main looper, and emptyText reads the text of the fragment in a container. Every test
 * ends in BackgroundWork.awaitDone.
 */
package com.obraren.callshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obraren.callshow.R;
import com.obraren.callshow.BackgroundWork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The pages fed by the maker's SDKs open and show their empty state. */
@RunWith(RobolectricTestRunner.class)
public class SdkPagesTest {

    /**
     * Polls up to 200 times, sleeping 10 ms of real time for background threads and then advancing
     * the looper clock by 100 ms. That comes to about 2 s real and 20 s of looper time. It returns
     * quietly on timeout, leaving the caller's assert to fail.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /**
     * Expects the container's fragment to have a TextView as its root view; a missing fragment
     * throws NullPointerException and any other root throws ClassCastException.
     */
    static String emptyText(FragmentManager manager, int containerId) {
        Fragment fragment = manager.findFragmentById(containerId);
        return ((TextView) fragment.getView()).getText().toString();
    }

    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Test
    public void fuLiShowsTheSignPageEmpty() {
        ActivityController<FuLiActivity> controller = Robolectric.buildActivity(FuLiActivity.class).setup();
        assertEquals("暂无内容", emptyText(controller.get().getSupportFragmentManager(), R.id.fl_fragment));
        // Recreated, it shows the one sign-in page it had.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void baiduNewsWithoutContentOrAdShowsNothing() throws Exception {
        BaiduNewsActivity activity = Robolectric.buildActivity(BaiduNewsActivity.class).setup().get();
        // The ad view turns GONE asynchronously, so waitFor runs the looper until it does.
        waitFor(() -> activity.mAdView.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.mAdView.getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
    }

    @Test
    public void wechatBindReportsFailureWhenSignInIsRefused() {
        WechatBindActivity activity = Robolectric.buildActivity(WechatBindActivity.class).setup().get();
        // A click on login, with sign-in refused, must show the failure toast and leave the
        // activity open for another try.
        activity.mBtnLogin.performClick();
        assertEquals("微信绑定失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void commonTaskShowsThePageOfItsRedirectType() {
        // redirectType 102 picks the page placed in fragment_container.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonTaskActivity.class)
                .putExtra("jumpStr", "{\"redirectType\":102}");
        ActivityController<CommonTaskActivity> controller = Robolectric.buildActivity(CommonTaskActivity.class, intent).setup();
        assertEquals("暂无内容", emptyText(controller.get().getSupportFragmentManager(), R.id.fragment_container));
        // After recreate, the restored fragment must be the only one, so the page is not added a
        // second time.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void commonTaskWithoutJumpStrStaysEmpty() {
        // Without a jumpStr extra, no fragment is placed in the container.
        CommonTaskActivity activity = Robolectric.buildActivity(CommonTaskActivity.class).setup().get();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }
}
