/*
 * Shows a fixed agreement page in a WebView below a title bar, and serves as the WebPageView for a
 * WebViewInterface bridge that page scripts can call. initView sets the status bar, then initPage
 * sets up the bar and the WebView and loads the page. The bridge can run script in the page
 * through evaluateJs and callJsFunction, or close the screen through closePage. The back key steps
 * back through the page history before it leaves the activity.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.web.WebViewInterface;

import unnamed.JsCallBuilder;
import unnamed.WebPageView;

public class ServiceListActivity extends BaseActivity implements WebPageView, View.OnClickListener{

    @BindView(R.id.action_bar)
    CommonActionBar mActionBar;

    @BindView(R.id.web_view)
    WebView mWebView;
    private WebViewInterface jsBridge;
    @Override
    public int getLayoutId() {
        return R.layout.activity_service_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(Color.WHITE);
        initPage();
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        mActionBar.setTitle("用户协议");
        mActionBar.setBackButtonOnClickListener(this);
        mActionBar.setBackButtonImg(R.drawable.action_bar_back_black);
        mActionBar.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 初始化页面
     */
    private void initPage() {
        initActionBar();
        configWebView();
    }

    /**
     * Applies the settings, installs the clients and the bridge, then loads the page. The bridge
     * is added before loadUrl, because an interface becomes visible to pages loaded after it is
     * added.
     */
    private void configWebView() {
        WebSettings mWebViewSettings = mWebView.getSettings();
        mWebViewSettings.setJavaScriptEnabled(true);
        mWebViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebViewSettings.setAppCacheEnabled(true);
        mWebViewSettings.setDomStorageEnabled(true);

        // Wide viewport with overview mode fits the page's width to the screen on first display.
        mWebViewSettings.setUseWideViewPort(true);
        mWebViewSettings.setLoadWithOverviewMode(true);
        mWebViewSettings.setSupportZoom(true);

        // 设置出现缩放工具
        mWebViewSettings.setBuiltInZoomControls(true);
        // 设置隐藏
        mWebViewSettings.setDisplayZoomControls(false);
        mWebViewSettings.setAllowFileAccess(true);
        mWebViewSettings.setLoadsImagesAutomatically(true);
        mWebViewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebViewSettings.setSupportMultipleWindows(false);
        mWebViewSettings.setDatabaseEnabled(true);
        mWebViewSettings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only applied on Lollipop and later, where the setting exists. Older releases keep
            // their own default.
            mWebViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebChromeClient(new WebChromeClient());
        // Any WebViewClient, even the plain one, makes links open inside this WebView rather than
        // in an outside browser.
        mWebView.setWebViewClient(new WebViewClient());

        jsBridge = new WebViewInterface(this);
        // Page scripts reach the bridge as window.CALLSHOWBridge.
        mWebView.addJavascriptInterface(jsBridge, "CALLSHOWBridge");

        String url = "https://service.example/scenead-frontend/qa/agreement?prdid=15252";
        mWebView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back ){
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 处理返回键，实现H5返回上一页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key. With no page history, the key falls through to the
        // activity and closes it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void evaluateJs(String jsString) {
        if (mWebView != null && !TextUtils.isEmpty(jsString)) {
            try {
                // The javascript: prefix makes loadUrl run the string as script in the current
                // page instead of leaving it.
                String js = "javascript:" + jsString;
                mWebView.loadUrl(js);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, js);
            } catch (Exception e) {
                // Errors are printed and swallowed, so a failed call leaves the page as it is.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callJsFunction(String method, Object param) {
        // The built string goes through evaluateJs above, so an empty result is ignored.
        evaluateJs(JsCallBuilder.build(method, param));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
