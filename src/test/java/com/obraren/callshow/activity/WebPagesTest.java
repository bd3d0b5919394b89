/*
 * Drives the app's web-page screens under Robolectric: a WebPageLauncher call records an Intent,
 * that Intent is fed to Robolectric.buildActivity to bring the matching activity up, and the
 * shadow of its WebView is then checked for the loaded URL, headers, bridge object and settings.
 * The helpers find the title text and the WebView through the action_bar, tv_title and web_view
 * ids, so every screen checked here must use those ids. After each test, BackgroundWork.awaitDone
 * waits for background work the pages started before the next test begins.
 */
package com.obraren.callshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.BackgroundWork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import unnamed.WebPageLauncher;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Pops the next intent recorded by the application's shadow. Each call consumes one intent, so
     * a test reads it once and reuses the result.
     */
    private static Intent nextStarted() {
        return shadowOf(CallShowApplication.getCallShowApplication()).getNextStartedActivity();
    }

    /**
     * Looks tv_title up inside the action bar view, so a view with the same id elsewhere in the
     * layout is not picked. The cast fails if that view is not a TextView.
     */
    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.action_bar).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The android.webkit.WebView itself, or the one inside the X5 stand-in. */
    private static WebView webView(Activity page) {
        View view = page.findViewById(R.id.web_view);
        // When web_view is not itself a WebView, it must be a ViewGroup whose first child is one,
        // or the cast throws ClassCastException.
        return (WebView) (view instanceof WebView ? view : ((ViewGroup) view).getChildAt(0));
    }

    private static ShadowWebView web(Activity page) {
        return shadowOf(webView(page));
    }

    /**
     * Runs after every test, so work started by one page finishes before the next test starts.
     */
    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Test
    public void privacyPolicyOpensFromTheAppContextAndLoadsThePolicy() {
        // A launch from the application context has no calling task, so Android needs
        // FLAG_ACTIVITY_NEW_TASK on the intent, and the check below enforces it.
        WebPageLauncher.openPrivacyPolicy(CallShowApplication.getMyApplication());
        Intent intent = nextStarted();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // setup() runs create, start, postCreate, resume and visible, so the URL load and bridge
        // registration done in the page's lifecycle have happened before the asserts.
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        assertEquals("隐私政策", title(page));
        assertEquals("https://policy.example/qa/policy?prdid=15252", web(page).getLastLoadedUrl());
        assertNotNull(web(page).getJavascriptInterface("CALLSHOWBridge"));
        // The page with the bridge takes no plain-http scripts.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(page).getSettings().getMixedContentMode());
        // The back arrow in the action bar must finish the page.
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void serviceListLoadsTheAgreementAndThePageCanCloseIt() {
        WebPageLauncher.openServiceList(CallShowApplication.getMyApplication());
        ServiceListActivity page = Robolectric.buildActivity(ServiceListActivity.class, nextStarted()).setup().get();
        assertEquals("用户协议", title(page));
        assertEquals("https://service.example/scenead-frontend/qa/agreement?prdid=15252", web(page).getLastLoadedUrl());
        ((com.obraren.callshow.web.WebViewInterface) web(page).getJavascriptInterface("CALLSHOWBridge")).close();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withdrawalRulesLoadsTheRulesAndAnswersOk() {
        // Built without an intent, so the rules page needs no extras to choose its URL.
        WithdrawalRulesActivity page = Robolectric.buildActivity(WithdrawalRulesActivity.class).setup().get();
        assertEquals("提现规则", title(page));
        assertEquals("https://app.example/callshow-front/agreements/exchange-rule.html?prdid=15252", web(page).getLastLoadedUrl());
        // The page sets RESULT_OK itself during setup, with no user action.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void webViewLoadsTheLaunchedUrlWithPheadAndHidesTheBarOnShownav0() {
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The test expects shownav=0 in the query to hide the action bar. The other parameters
        // must reach the page unchanged, as the exact URL equality below checks.
        String url = "http://showpages.example/frontend_callshow_service/common?appid=1&funid=12&shownav=0&hasnav=0";
        // Launched from an activity, so the intent is read from that activity's shadow and not
        // from the application's.
        WebPageLauncher.launch(host, url, true, true, Color.BLACK);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Created only: on resume the page's onPageShow script is the last load.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).create().get();
        assertEquals(url, web(page).getLastLoadedUrl());
        // Only the presence of the phead header is checked, not its value.
        assertTrue(web(page).getLastAdditionalHttpHeaders().containsKey("phead"));
        assertEquals(View.GONE, page.findViewById(R.id.action_bar).getVisibility());
    }

    @Test
    public void webViewShowsTheBarAndTheFailViewRetries() {
        WebPageLauncher.openFaq(CallShowApplication.getMyApplication());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.action_bar).getVisibility());
        // The FAQ page refuses mixed content as well, the same as the page that carries the
        // bridge.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(page).getSettings().getMixedContentMode());
        // Showing the fail view and then clicking it must hide the view again and reload the FAQ,
        // so after the retry the FAQ URL is the last one loaded.
        page.mLoadFailView.show();
        page.mLoadFailView.performClick();
        assertEquals(View.GONE, page.mLoadFailView.getVisibility());
        assertEquals("https://app.example/callshow-front/faq.html?prdid=15252", web(page).getLastLoadedUrl());
    }
}
