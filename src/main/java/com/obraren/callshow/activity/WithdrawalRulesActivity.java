/*
 * Shows the withdrawal rules page: a titled action bar above a web view that loads a fixed rules
 * URL. Page script reaches the app through a WebViewInterface registered as "CALLSHOWBridge", and
 * the activity serves as that bridge's WebPageView. Through that view, JavaScript can be run in
 * the page with evaluateJs, or a named function can be called with callJsFunction, and the page
 * can be closed with closePage. The back key steps back through web history before the activity
 * handles it.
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

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.web.WebViewInterface;

import unnamed.JsCallBuilder;
import unnamed.WebPageView;

/**
 * 提现规则界面
 */
public class WithdrawalRulesActivity extends BaseActivity implements WebPageView, View.OnClickListener {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    /**
     * This object is created in setupWebView and exposed to page script under the name
     * CALLSHOWBridge.
     */
    public WebViewInterface jsInterface;

    @BindView(R.id.web_view)
    public WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_rules;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // RESULT_OK is passed to BaseActivity's setResultCode before the views are set up.
        setResultCode(RESULT_OK);
        setupViews();
    }

    private void setupViews() {
        setupActionBar();
        setupWebView();
    }

    private void setupActionBar() {
        mActionBar.setTitle("提现规则");
        mActionBar.setBackButtonOnClickListener(this);
        mActionBar.setBackButtonImg(R.drawable.action_bar_back_black);
        mActionBar.setTextColor(Color.parseColor("#333333"));
    }

    private void setupWebView() {
        // JavaScript and DOM storage are switched on so that the page script and the bridge can
        // run. Wide viewport with overview mode fits the page to the screen width, and zoom works
        // by pinch without the on-screen controls.
        WebSettings mWebSetting = mWebView.getSettings();
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSetting.setAppCacheEnabled(true);
        mWebSetting.setDomStorageEnabled(true);
        mWebSetting.setUseWideViewPort(true);
        mWebSetting.setLoadWithOverviewMode(true);
        mWebSetting.setSupportZoom(true);
        mWebSetting.setBuiltInZoomControls(true);
        mWebSetting.setDisplayZoomControls(false);
        mWebSetting.setAllowFileAccess(true);
        mWebSetting.setLoadsImagesAutomatically(true);
        mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 禁止网页打开多个窗口
        mWebSetting.setSupportMultipleWindows(false);
        // 开启本地存储
        mWebSetting.setDatabaseEnabled(true);
        // 设置地理位置服务
        mWebSetting.setGeolocationEnabled(true);
        //设置Mixed Content（混合内容）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only from Lollipop on, so it is guarded by SDK
            // level. It keeps HTTP resources from loading into the HTTPS page.
            mWebSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        jsInterface = new WebViewInterface(this);
        // The bridge gets this activity as its WebPageView and must be registered before loadUrl
        // so the page can see it.
        mWebView.addJavascriptInterface(jsInterface, "CALLSHOWBridge");
        mWebView.loadUrl("https://app.example/callshow-front/agreements/exchange-rule.html?prdid=15252");
        // The same URL is passed to Sensors tracking right after loading so that its page tracking
        // can see it.
        SensorsDataAutoTrackHelper.loadUrl2(mWebView,"https://app.example/callshow-front/agreements/exchange-rule.html?prdid=15252");
    }

    @Override
    public void closePage() {
        finish();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only a view with id iv_back closes the screen, and any click is still tracked
        // afterwards.
        if (v.getId() == R.id.iv_back) {
            finish();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the web view has history, back goes to the previous page and the event is consumed.
        // Otherwise the activity handles back as normal.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void evaluateJs(String jscommand) {
        // A null web view or an empty command is skipped without doing anything.
        if (mWebView != null && !TextUtils.isEmpty(jscommand)) {
            try {
                // For example, the command "refresh()" is loaded as "javascript:refresh()", which
                // runs it in the current page.
                String url = "javascript:" + jscommand;
                mWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView,url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callJsFunction(String methodName, Object methodValue) {
        // JsCallBuilder turns the name and value into a command string, and evaluateJs then
        // applies its empty-string check to it.
        evaluateJs(JsCallBuilder.build(methodName, methodValue));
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
