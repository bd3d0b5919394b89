package com.tencent.smtt.sdk;

/** Stand-in for Tencent X5's WebChromeClient (not served): the page callbacks the code overrides. */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
