/*
 * Shows the privacy policy in a WebView and lets the loaded page call back into the app through a
 * JavaScript bridge. initView sets a white status bar, then sets up the title bar and configures
 * the WebView, which registers the bridge before loading the policy page. The activity implements
 * WebPageView, so the bridge can close the page, run scripts in it and get an Activity or Context.
 * The back key first steps back through the WebView's history and only leaves the activity when
 * there is no page left to go back to.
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

public class PrivacyPolicyActivity extends BaseActivity implements WebPageView, View.OnClickListener {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.web_view)
    public WebView mWebView;

    /**
     * Built with this activity as its WebPageView, so calls from the page can reach closePage,
     * evaluateJs and callJsFunction.
     */
    public WebViewInterface jsBridge;

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        mActionBar.setTitle("隐私政策");
        mActionBar.setBackButtonOnClickListener(this);
        mActionBar.setBackButtonImg(R.drawable.action_bar_back_black);
        mActionBar.setTextColor(Color.parseColor("#333333"));
    }

    private void initViews() {
        initActionBar();
        configureWebView();
    }

    private void configureWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//JS交互
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);//开启应用缓存
        settings.setDomStorageEnabled(true);//开启DOMstorage缓存
        // Wide viewport plus overview mode lays the page out at its declared width and then zooms
        // out so it fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);
        // Pinch zoom still works through the built-in controls; only the on-screen buttons are
        // hidden.
        settings.setDisplayZoomControls(false); // 隐藏缩放按钮
        settings.setAllowFileAccess(true);// 允许WebView访问File数据
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        // LOAD_DEFAULT uses the cache as the HTTP headers allow and goes to the network otherwise.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(true);// 开启database storage API功能
        settings.setGeolocationEnabled(true);// 启用地理定位
        // MIXED_CONTENT_NEVER_ALLOW exists only from API 21. Below that, the default
        // mixed-content behaviour stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //安卓5.0以上版本使用
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());

        jsBridge = new WebViewInterface(this);
        // Scripts in the page reach the bridge under the global name CALLSHOWBridge; it is
        // registered before loadUrl so the first page load can use it.
        mWebView.addJavascriptInterface(jsBridge, "CALLSHOWBridge");
        String url = "https://policy.example/qa/policy?prdid=15252";
        mWebView.loadUrl(url);
        // Reports the same URL to the analytics helper after the load is started.
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(Color.WHITE);
        initViews();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back button has an action here; every click is still tracked below.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: after the user follows one link inside the policy, the first back press returns
        // to the policy and the second one falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void evaluateJs(String jsMethod) {
        // A null WebView or an empty script does nothing; any exception is printed and not
        // rethrown.
        if (mWebView != null && !TextUtils.isEmpty(jsMethod)) {
            try {
                // The script is run by loading it as a "javascript:" URL, for example "foo()"
                // becomes "javascript:foo()".
                String url = "javascript:" + jsMethod;
                mWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callJsFunction(String method, Object data) {
        // Builds the script string from the method name and data, then runs it through
        // evaluateJs.
        evaluateJs(JsCallBuilder.build(method, data));
    }

    @Override
    public Activity getActivity() {
        // The activity itself serves as both the Activity and the Context the bridge asks for.
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
