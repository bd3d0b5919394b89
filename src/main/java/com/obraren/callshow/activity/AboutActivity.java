/*
 * About screen that shows the app version and two rows that open the privacy policy and service
 * terms pages. The base activity inflates the layout from getLayoutId and then calls initView. By
 * then the bound view fields must already be set, because initView wires their click listeners and
 * records a page view. Every click goes through onClick, which records a named event for the two
 * policy rows and then hands the view to the Sensors auto-tracker.
 */
package com.obraren.callshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;

import unnamed.AppUtils;
import unnamed.CallActions;
import unnamed.Environment;
import unnamed.EventTracker;
import unnamed.StatusBarUtil;
import unnamed.WebPageLauncher;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = AboutActivity.class.getSimpleName();

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.item_privacy_policy)
    public SettingItemSwitchView mItemPrivacy;
    @BindView(R.id.item_service_list)
    public SettingItemSwitchView mItemService;
    @BindView(R.id.item_app_version)
    public SettingItemSwitchView mItemAppVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightStatusBar(this, false);

        initViews();

        EventTracker.trackPageView("关于", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        initActionBar();

        String versionName = AppUtils.getVersionName(this);
        mItemAppVersion.setContent(versionName);

        mItemPrivacy.setOnClickListener(this);
        mItemService.setOnClickListener(this);
        // The version row is also clickable, but its click does something only in debug mode.
        mItemAppVersion.setOnClickListener(this);
    }

    private void initActionBar() {
        mActionBar.setTitle("关于");
        // The back button shares this activity's onClick, so the finish case below matches only if
        // the back view's id is R.id.iv_back.
        mActionBar.setBackButtonOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_privacy_policy:
                // 隐私政策
                EventTracker.trackEvent("关于", "隐私政策", "");

                WebPageLauncher.openPrivacyPolicy(this);
                break;
            case R.id.item_service_list:
                // 服务条款
                EventTracker.trackEvent("关于", "服务条款", "");

                WebPageLauncher.openServiceTerms(this);
                break;
            case R.id.item_app_version:
                // Outside debug mode the tap falls through with no action. In debug mode the toast
                // shows 成功 or 失败 according to the boolean returned by CallActions.executeAction.
                if (Environment.isDebugMode()) {
                    Toast.makeText(this,
                            CallActions.executeAction(this) ? "成功" : "失败",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
        // This runs after the switch for every click, including the back button, so each tap is
        // reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
