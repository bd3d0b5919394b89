/*
 * Hosts a web page in the SDK WebView, configured from the launching intent, with a JavaScript
 * bridge and page life-cycle notices sent to the page. initView sets up the WebView, the action
 * bar and the retry listener. It then lets initFromIntent read the background, the status-bar mode
 * and the url, show or hide the action bar from the url's shownav parameter, and start the first
 * load behind a loading dialog. The dialog closes once progress reaches 99, a load error shows the
 * fail view whose refresh reloads currentUrl, and each page title becomes the action bar title.
 * Back presses walk the WebView history first and close the page only when no history is left.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.obraren.callshow.base.view.LoadFailView;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.web.RingWebInterface;
import com.obraren.callshow.web.WebViewInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.JsCallBuilder;
import unnamed.StatusBarUtil;
import unnamed.WebPageLauncher;
import unnamed.WebPageView;

/**
 * @describe 自定义webview界面
 */
public class WebViewActivity extends BaseActivity implements WebPageView, View.OnClickListener {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.web_view)
    public WebView mWebView;

    @BindView(R.id.load_fail_view)
    public LoadFailView mLoadFailView;
    @BindView(R.id.root_container)
    public View mRootContainer;

    public RingWebInterface ringInterface;

    /**
     * webview是否可见
     */
    public boolean pageVisible;

    /**
     * js通信
     */
    public WebViewInterface jsInterface;

    /**
     * 页面url
     */
    public String currentUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run first so the WebView has its settings, clients and bridge before initFromIntent
        // starts loading.
        setupListeners();
        initFromIntent();
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        // 背景色
        int background = intent.getIntExtra("background", Color.WHITE);
        mRootContainer.setBackgroundColor(background);
        // 状态栏
        boolean fullScreen = intent.getBooleanExtra("fullScreen", false);
        boolean isWhite = intent.getBooleanExtra("isWhiteStatus", false);
        // fullScreen makes the status bar translucent and passes isWhiteStatus on to
        // StatusBarUtil; otherwise the status bar is plain white.
        if (fullScreen) {
            StatusBarUtil.setTranslucentStatusBar(this, isWhite);
        } else {
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        }
        // 导航栏
        currentUrl = intent.getStringExtra("url");
        String showNav = JsCallBuilder.getUrlParam(currentUrl, "shownav");
        // The action bar shows when shownav is absent or exactly "1"; any other value, such as
        // "0", hides it.
        setActionBarVisible(TextUtils.isEmpty(showNav) || TextUtils.equals("1", showNav));
        // With no url nothing loads and no dialog appears, so the page stays blank.
        if (!TextUtils.isEmpty(currentUrl)) {
            loadPage(currentUrl, true);
            showLoadingDialog();
        }
    }

    private void setupActionBar() {
        mActionBar.setBackButtonOnClickListener(this);
        mActionBar.setBackButtonImg(R.drawable.action_bar_back_black);
        //默认颜色
        mActionBar.setTextColor(Color.parseColor("#333333"));
    }

    private void setActionBarVisible(boolean visible) {
        // Guards against a null action bar, as after the bindings are cleared.
        if (mActionBar != null) {
            mActionBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setActionBarTitle(String title) {
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    private void setupListeners() {
        setupWebView();
        setupActionBar();
        // Retry does nothing unless currentUrl is non-empty. It reloads with the phead header,
        // hides the fail view and reopens the loading dialog.
        mLoadFailView.setOnRefreshListener(() -> {
            if (!TextUtils.isEmpty(currentUrl)) {
                loadPage(currentUrl, true);
                if (mLoadFailView != null) {
                    mLoadFailView.hide();
                }
                showLoadingDialog();
            }

        });
    }

    private void setupWebView() {
        WebSettings ws = mWebView.getSettings();
        // JavaScript must be on for the CALLSHOWBridge interface and the evaluateJs calls to work.
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setAllowFileAccess(true);
        ws.setLoadsImagesAutomatically(true);
        // 默认缓存模式
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // With multiple windows off, links that ask for a new window load in this one.
        ws.setSupportMultipleWindows(false);
        ws.setDatabaseEnabled(true);
        ws.setGeolocationEnabled(true);
        // android 5.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 不允许混合内容
            ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The dialog hides at progress 99 or above instead of waiting for 100;
                // onPageFinished adds nothing beyond the default.
                if (newProgress >= 99) {
                    hideLoadingDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setActionBarTitle(title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any reported error shows the fail view, and it stays shown until its refresh is
                // tapped.
                if (mLoadFailView != null) {
                    mLoadFailView.show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link containing either shop host is handed to the shopping app when that app
                // is installed: pageVisible is cleared and the WebView does not load the link.
                // Otherwise, including when the app is missing, default handling loads it here.
                if (!TextUtils.isEmpty(url) && (url.contains("item.taobao.com") || url.contains("detail.tmall.com"))) {
                    boolean appInstalled = isAppInstalled(WebViewActivity.this);
                    if (appInstalled) {
                        WebPageLauncher.openUrlWithApp(WebViewActivity.this, url, "com.taobao.taobao");
                        pageVisible = false;
                        return true;
                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The bridge is exposed to page scripts as CALLSHOWBridge and released in onDestroy.
        jsInterface = new WebViewInterface(this);
        mWebView.addJavascriptInterface(jsInterface, "CALLSHOWBridge");
    }

    /**
     * 加载页面
     *
     * @param canHeader 是否拼接phead参数
     */
    private void loadPage(String url, boolean canHeader) {
        // The phead header carries RequestUtil's JSON, or an empty string when that returns null.
        // Both branches also pass the load to the analytics helper.
        if (canHeader) {
            Map<String, String> map = new HashMap<>();
            JSONObject jsonObject = RequestUtil.getPheadJson();
            map.put("phead", jsonObject == null ? "" : jsonObject.toString());
            mWebView.loadUrl(url, map);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, url, map);
        } else {
            mWebView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Action bar back steps through WebView history first; with none left it notifies the
            // page and closes.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                evaluateJs("javascript:CALLSHOWBridgeCallback.onPressBack()");
                finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bridge is released before the WebView is destroyed, and the loading dialog is
        // dismissed so it does not outlive the activity.
        if (jsInterface != null) {
            jsInterface.destroy();
        }
        mWebView.destroy();

        hideLoadingDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back mirrors the action bar back. History comes first; otherwise the page is
        // notified and default handling runs, which normally finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            evaluateJs("javascript:CALLSHOWBridgeCallback.onPressBack()");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pages from one particular host, a page function stops playback before the general
        // onPageHide notice.
        if (mWebView != null && mWebView.getUrl() != null && mWebView.getUrl().contains("iring.diyring.cc")) {
            mWebView.evaluateJavascript("javascript:KY.ine.stopPlay()", null);
        }
        evaluateJs("javascript:CALLSHOWBridgeCallback.onPageHide()");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, and cleared only when a link is handed to the external app.
        pageVisible = true;
        evaluateJs("javascript:CALLSHOWBridgeCallback.onPageShow()");
    }

    private boolean isAppInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        try {
            // Only whether the package is found matters; NameNotFoundException means it is not
            // installed.
            packageManager.getPackageInfo("com.taobao.taobao", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void evaluateJs(String func) {
        // A null WebView or an empty script is ignored. The script gets a javascript: prefix and
        // runs through loadUrl, and any exception is only logged.
        if (mWebView != null && !TextUtils.isEmpty(func)) {
            try {
                String script = "javascript:" + func;
                mWebView.loadUrl(script);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, script);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callJsFunction(String func, Object data) {
        // JsCallBuilder turns the function name and data into a call string, which evaluateJs then
        // runs.
        evaluateJs(JsCallBuilder.build(func, data));
    }
}
