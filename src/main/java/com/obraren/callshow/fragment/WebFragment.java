/*
 * Hosts a WebView from the Tencent SDK that shows one page, picked from the redirect URLs passed
 * in the fragment arguments. An action bar shows the page title, and a fail view offers a retry.
 * The page is loaded only once, the first time the fragment is both resumed and visible to the
 * user. onResume and setUserVisibleHint each check the other's flag, so either call order works,
 * and argsHandled blocks any later load. The page talks back through the RingWebInterface bridge,
 * which can ask for a reload or for video playback to stop.
 */
package com.obraren.callshow.fragment;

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
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.view.LoadFailView;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.web.RingWebInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsCallBuilder;
import unnamed.PlayerManager;

public class WebFragment extends BaseFragment implements View.OnClickListener, RingWebInterface.Callback {
    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @BindView(R.id.web_view)
    public WebView mWebView;

    @BindView(R.id.load_fail_view)
    public LoadFailView mLoadFailView;

    /**
     * The URL picked by loadRedirectUrl; reloadPage reuses it, and it stays null until a redirect
     * URL is chosen.
     */
    public String currentUrl;

    /**
     * One-shot guard: set before parsing, so even bad JSON or an empty URL list is not tried
     * again.
     */
    public boolean argsHandled = false;
    /**
     * Becomes true after the first onResume and is never reset, so setUserVisibleHint knows the
     * view is ready.
     */
    public boolean resumed;
    public boolean visibleToUser = false;

    public RingWebInterface webInterface;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Must run after the view binding has set the fields, because every step here touches a bound
     * view.
     */
    private void initView() {
        configureWebView();
        hideBackButton();
        mLoadFailView.setOnRefreshListener(new LoadFailView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadPage();
            }
        });
    }

    /**
     * The JSON is read as an object holding a "redirectUrl" array of strings. Missing arguments, a
     * missing key, an empty array or an empty chosen string all leave the page blank without an
     * error.
     */
    private void loadRedirectUrl() {
        if (argsHandled) {
            return;
        }
        argsHandled = true;
        // 加载固定地址
        Bundle args = getArguments();
        if (args != null) {
            String redirectDto = args.getString("redirectDto");
            if (redirectDto != null) {
                try {
                    JSONObject jsonObject = new JSONObject(redirectDto);
                    JSONArray redirectUrl = jsonObject.optJSONArray("redirectUrl");
                    if (redirectUrl != null && redirectUrl.length() > 0) {
                        // Picks a random index from 0 to length minus 1, so with three URLs each
                        // one has about a one in three chance.
                        int random = new Random().nextInt(redirectUrl.length());
                        // 加载固定的url
                        String url = redirectUrl.getString(random);
                        if (!TextUtils.isEmpty(url)) {
                            currentUrl = url;
                            boolean navAbleArg = args.getBoolean("shownav", true);
                            String shownav = JsCallBuilder.getUrlParam(url, "shownav");
                            // The bar shows only if both the argument and the URL allow it. For
                            // example, a URL carrying shownav=0 hides it even when the argument is
                            // true, and a URL without shownav leaves the choice to the argument.
                            boolean navAble = TextUtils.isEmpty(shownav) || TextUtils.equals("1", shownav);
                            setActionBarVisible(navAble && navAbleArg);
                            loadPage(url, false);
                            showLoading();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A static route to setTitle, used by the WebChromeClient to update the title.
     */
    public static void updateTitle(WebFragment fragment, String title) {
        fragment.setTitle(title);
    }

    private void setTitle(String title) {
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    /**
     * With needLogin, the current phead JSON is sent as a "phead" request header, or an empty
     * string when there is none. Each load is also reported to the analytics helper, using the
     * same URL and headers.
     */
    private void loadPage(String url, boolean needLogin) {
        if (needLogin) {
            Map<String, String> headers = new HashMap<>();
            JSONObject phead = RequestUtil.getPheadJson();
            headers.put("phead", phead == null ? "" : phead.toString());
            mWebView.loadUrl(url, headers);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, url, headers);
        } else {
            mWebView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        }
    }

    private void setActionBarVisible(boolean visible) {
        if (mActionBar != null) {
            mActionBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void hideBackButton() {
        mActionBar.getBackButton().setVisibility(View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the iv_back view navigates, and only when the WebView has history; every click is
        // still reported to analytics.
        if (view.getId() == R.id.iv_back) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroyView() {
        // Before the views are unbound.
        mWebView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the loading indicator shown by loadRedirectUrl or reloadPage, in case the page
        // never reached 99% progress. The bridge is released last.
        stopLoading();
        if (webInterface != null) {
            webInterface.release();
        }
    }

    /**
     * 设置WebView
     */
    private void configureWebView() {
        WebSettings settings = mWebView.getSettings();
        // 设置WebView, 支持Java代码调用js
        settings.setJavaScriptEnabled(true);
        // 支持通过JS打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用localStorage
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        //两个方法联合起来调用，可以支持网页双击缩放
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 设置是否支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        //是否可访问文件系统
        settings.setAllowFileAccess(true);
        //是否自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //是否使用缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //当加载的网页需要新的窗口时，是否支持多窗口，默认false
        settings.setSupportMultipleWindows(false);
        //启用数据库
        settings.setDatabaseEnabled(true);
        //启用地理定位
        settings.setGeolocationEnabled(true);
        // Mixed-content mode exists only from Lollipop on, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //不允许 HTTPS 页面加载 HTTP 资源
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // The loading indicator is cleared once progress reaches 99 or more, without
                // waiting for exactly 100.
                if (newProgress >= 99) {
                    stopLoading();
                }
            }

            /**
             * 接收当前页的title
             */
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                WebFragment.updateTitle(WebFragment.this, title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // A load error shows the fail view, whose refresh listener calls reloadPage.
                if (mLoadFailView != null) {
                    mLoadFailView.showFailView();
                }
            }
        });
        webInterface = new RingWebInterface(getActivity(), this);
        // Pages see the bridge as the global "KuYinExt" object; it lives until onDestroy releases
        // it.
        mWebView.addJavascriptInterface(webInterface, "KuYinExt");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while the WebView has history; otherwise the key goes to the
        // base class and true is not returned.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {  //表示按返回键 时的操作
            //后退
            mWebView.goBack();
            return true;  //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This condition is true exactly when visibleToUser is true. It covers a page that became
        // visible before the fragment resumed.
        if ((!resumed || !visibleToUser) && visibleToUser) {
            loadRedirectUrl();
        }
        resumed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Covers a page that becomes visible after the fragment has already resumed.
        if (isVisibleToUser && resumed) {
            loadRedirectUrl();
        }
        if (!isVisibleToUser) {
            // Hiding the page stops playback through PlayerManager.
            PlayerManager.stop();
        }
    }

    @Override
    public void stopVideo() {
        if (mWebView != null && getActivity() != null) {
            // Runs the script on the UI thread before it touches the WebView, and only while an
            // activity is still attached.
            getActivity().runOnUiThread(() -> {
                String javascript = "javascript:KY.ine" + ".stopPlay()";
                mWebView.evaluateJavascript(javascript, null);
            });
        }
    }

    @Override
    public void reloadPage() {
        // Does nothing until a redirect URL has been chosen; otherwise it hides the fail view and
        // shows the loading indicator again.
        if (!TextUtils.isEmpty(currentUrl)) {
            loadPage(currentUrl, false);
            mLoadFailView.hideFailView();
            showLoading();
        }
    }
}
