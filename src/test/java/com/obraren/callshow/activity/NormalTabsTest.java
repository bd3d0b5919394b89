/*
 * Robolectric tests of the main screen in its normal look, chosen by writing false under
 * STORE_CHECK_HIDE_KEY before MainActivity is built. startNormalLook builds the activity and finds
 * its ViewPager. showTab finds a page by its title text, switches to it and drains the main
 * looper, and each test then drives that tab's fragment. Some tests start ContentServer first and
 * read its base URL or data, while others use the shadow looper clock and toasts to check timed
 * behaviour. Every test ends in BackgroundWork.awaitDone.
 */
package com.obraren.callshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.fragment.NewsFragment;
import com.obraren.callshow.fragment.SceneSdkWebFragment;
import com.obraren.callshow.fragment.SimpleKSShortVideoFragment;
import com.obraren.callshow.fragment.SimpleMineFragment;
import com.obraren.callshow.fragment.TabWebFragment;
import com.obraren.callshow.fragment.TaskCenterFragment;
import com.obraren.callshow.server.ContentServer;
import com.obraren.callshow.BackgroundWork;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.AppUtils;

/** The normal look (store check off): its tabs, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class NormalTabsTest {
    /**
     * Set afresh by startNormalLook before each test; a test that calls it again replaces both
     * this and pager.
     */
    private MainActivity activity;
    private ViewPager pager;

    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Before
    public void startNormalLook() {
        // commit rather than apply, so the look flag is written before the activity below reads
        // it.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(CallShowApplication.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(CallShowApplication.STORE_CHECK_HIDE_KEY, false).commit();
        // Every media source reports a 1000 ms duration with no preparation delay, so prepare
        // completes at once for the tabs' videos.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.activity_main_viewpager);
    }

    private Fragment showTab(int titleId) {
        // Titles are collected as strings so indexOf can match the resource text; a title missing
        // from the adapter gives -1, and the final get then throws.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        int index = titles.indexOf(activity.getString(titleId));
        pager.setCurrentItem(index, false);
        // Idling runs the queued page change, so the fragment is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on the fragment manager listing fragments in page order, so the pager index also
        // picks the fragment.
        return activity.getSupportFragmentManager().getFragments().get(index);
    }

    @Test
    public void normalLookHoldsItsTabs() {
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i));
        }
        // Only membership is checked, not order or count, so extra tabs do not fail this test.
        for (int id : new int[]{R.string.tab_short_video, R.string.tab_idiom, R.string.tab_news, R.string.tab_web, R.string.tab_task, R.string.tab_mine}) {
            assertTrue(titles.contains(activity.getString(id)));
        }
    }

    @Test
    public void webTabLoadsItsPageAndBackGoesBackInIt() throws Exception {
        ContentServer server = ContentServer.start();
        // The activity is rebuilt after the server is up, so the tab's URL is formed from
        // server.baseUrl(), as the next assertion checks; the activity from @Before is left as it
        // is.
        startNormalLook();
        TabWebFragment tab = (TabWebFragment) showTab(R.string.tab_web);
        // mWebView is a container whose first child is the real WebView; that child's shadow
        // records loads and back calls.
        ShadowWebView page = shadowOf((WebView) ((ViewGroup) tab.mWebView).getChildAt(0));
        assertEquals(server.baseUrl() + "/callshow-front/activity.html", page.getLastLoadedUrl());
        // Opening the loaded URL for real proves the server serves the page, not just that the URL
        // was built.
        assertEquals(200, ((HttpURLConnection) new URL(page.getLastLoadedUrl()).openConnection()).getResponseCode());
        // A secure page may not load plain-HTTP resources into the page and its native bridge.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) ((ViewGroup) tab.mWebView).getChildAt(0)).getSettings().getMixedContentMode());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With canGoBack forced on, the activity must consume the back key and turn it into
        // exactly one goBack on the page.
        page.setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, page.getGoBackInvocations());
    }

    @Test
    public void newsTabAsksTheContentSdkForTheFeedOnce() {
        NewsFragment tab = (NewsFragment) showTab(R.string.tab_news);
        // Leaving the news tab and returning must not ask again: two visits give one ContentSdk
        // log, the fragment stays loaded and its frame holds no child view.
        showTab(R.string.tab_task);
        showTab(R.string.tab_news);
        assertEquals(1, ShadowLog.getLogsForTag("ContentSdk").size());
        assertTrue(tab.loaded);
        assertEquals(0, tab.mFrameLayout.getChildCount());
    }

    @Test
    public void taskTabShowsTheTasksForAGuest() {
        TaskCenterFragment tab = (TaskCenterFragment) showTab(R.string.tab_task);
        // No one has signed in, so the header must show the guest text.
        assertEquals("未登录", ((TextView) tab.mTaskHeaderView.findViewById(R.id.tv_task_header_name)).getText().toString());
        // The daily task's button must start CommonTaskActivity with a jumpStr whose redirectType
        // is 4.
        tab.mTaskDaily.findViewById(R.id.tv_task_action).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"redirectType\":4}", next.getStringExtra("jumpStr"));
    }

    @Test
    public void mineTabShowsTheVersionAndTheServersAvatar() throws Exception {
        ContentServer.start();
        // Hosted alone: the normal look's other tabs would load the server's themes too.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleMineFragment tab = new SimpleMineFragment();
        // commitNow attaches the fragment synchronously, so its views exist for the version check
        // on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The expected text comes from AppUtils.getVersionName, so the check follows whatever
        // version the build carries.
        assertEquals("v" + AppUtils.getVersionName(host) + " 版本", tab.mTvAppVersion.getText().toString());
        // The avatar is set later from the server's data; waitFor returns quietly after about 200
        // rounds, so the assert after it is what reports a timeout.
        SdkPagesTest.waitFor(() -> tab.mAvatarIv.getDrawable() != null);
        assertTrue(tab.mAvatarIv.getDrawable() != null);
    }

    @Test
    public void shortVideoTabShowsTheFeedsEmptyPage() throws Exception {
        SimpleKSShortVideoFragment tab = (SimpleKSShortVideoFragment) showTab(R.string.tab_short_video);
        // fragmentAdded becomes true asynchronously; as with the avatar, the following assert is
        // what fails if it never does.
        SdkPagesTest.waitFor(() -> tab.fragmentAdded);
        assertTrue(tab.fragmentAdded);
        assertEquals("暂无内容", SdkPagesTest.emptyText(tab.getChildFragmentManager(), R.id.fragment_container));
    }

    @Test
    public void onlyTheFirstLeaveOfTheShortVideoTabCounts() {
        showTab(R.string.tab_short_video);
        // A first stay of 10 s of looper time, below the 30 s mark, before the first leave.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        showTab(R.string.tab_news);
        assertNull(ShadowToast.getTextOfLatestToast());
        showTab(R.string.tab_short_video);
        // This second stay passes 30 s, which alone would trigger the offer, as the next test
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        showTab(R.string.tab_news);
        // Only the first leave counts: a 10 s stay, so no offer even after the longer second one.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheShortVideoTabAfterThirtySecondsOffersTheWidget() {
        showTab(R.string.tab_short_video);
        // 31 s is just past the 30 s mark; idleFor advances the shadow clock, so timed callbacks
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        showTab(R.string.tab_news);
        // Robolectric's launcher cannot pin widgets, so the offer ends in AppWidgetUtils' toast.
        assertEquals("当前桌面不支持添加小部件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idiomTabLoadsItsPageIntoTheSdkWebPage() {
        // The idiom tab hosts an SDK web fragment whose URL must end in the idiom page path and
        // whose container falls back to the empty-state text.
        SceneSdkWebFragment tab = (SceneSdkWebFragment) showTab(R.string.tab_idiom);
        assertEquals("成语答题", tab.title);
        assertTrue(tab.webFragment.getUrl().endsWith("/scenead-frontend/idiom.html"));
        assertEquals("暂无内容", SdkPagesTest.emptyText(tab.getChildFragmentManager(), R.id.fragment_scenesdk_web_container));
    }
}
