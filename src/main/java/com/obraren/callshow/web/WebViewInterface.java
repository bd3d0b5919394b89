/*
 * Lets a web page close the view that hosts it: close hops to the page's activity main thread to
 * call closePage. After destroy drops the page, close does nothing.
 */
package com.obraren.callshow.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import unnamed.WebPageView;

/** The JS bridge the app's web pages reach as "CALLSHOWBridge". */
public class WebViewInterface {
    private WebPageView mPage;

    public WebViewInterface(WebPageView page) {
        mPage = page;
    }

    /** The page asks to be closed. */
    @JavascriptInterface
    public void close() {
        WebPageView page = mPage;
        if (page != null) {
            Activity activity = page.getActivity();
            activity.runOnUiThread(page::closePage);
        }
    }

    public void destroy() {
        mPage = null;
    }
}
