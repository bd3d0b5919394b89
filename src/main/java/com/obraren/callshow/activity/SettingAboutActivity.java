/*
 * Shows the About settings screen with rows for about, app version, privacy policy and user
 * agreement, and asks the server for update information when it opens. The request's callback sets
 * updateConfig to the server's update config, or to null when there is no reply, no data or no
 * update. A tap on the version row reads updateConfig to choose between a short "already latest"
 * toast and a CheckUpdateDialog. Most row taps open a web page through WebPageLauncher and record
 * an event.
 */
package com.obraren.callshow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.AppUpdateConfigInfo;
import com.obraren.callshow.bean.AppUpdateData;
import com.obraren.callshow.dialog.CheckUpdateDialog;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;

import unnamed.AppInfo;
import unnamed.EventTracker;
import unnamed.StatusBarUtil;
import unnamed.TextConstants;
import unnamed.UiThreads;
import unnamed.WebPageLauncher;

public class SettingAboutActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.action_bar)
    CommonActionBar mActionBar;

    @BindView(R.id.item_about)
    SettingItemSwitchView mItemAbout;

    @BindView(R.id.item_app_version)
    SettingItemSwitchView mItemAppVersion;

    @BindView(R.id.item_privacy_policy)
    SettingItemSwitchView mItemPrivacy;

    @BindView(R.id.item_service_list)
    SettingItemSwitchView mItemService;

    /**
     * Non-null only after the server has reported an update that includes a config. Until the
     * reply arrives it is null, so an early tap on the version row gets the toast.
     */
    private AppUpdateConfigInfo updateConfig;

    private static final String TAG = SettingAboutActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this, true);

        initViews();
        initUpdateCheck();
    }

    /**
     * 初始化应用内更新信息
     */
    private void initUpdateCheck() {
        checkAppUpdate();
    }

    private void initActionBar() {
        mActionBar.setTitle("关于我们");
        mActionBar.setBackButtonOnClickListener(this);
        // A long press on the action bar's tv_coin_tip shows TextConstants.getLongClickHint(). Returning
        // false leaves the press unconsumed.
        mActionBar.findViewById(R.id.tv_coin_tip).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(mActionBar.getContext(), TextConstants.getLongClickHint(), Toast.LENGTH_LONG).show();
                return false;
            }
        });
    }

    /**
     * Sends the client IP and updates updateConfig from the reply. Each failed check sets it back
     * to null, so the last reply always decides.
     */
    private void checkAppUpdate(){
        RequestUtil.request("/callshow-account/api/sys/app/update", AppUpdateData.class,
                map -> map.put("cip", RequestUtil.getClientIp()),
                response -> {
                    AppUpdateData appUpdateData = response.orElse(null);
                    if (appUpdateData == null){
                        updateConfig = null;
                        return;
                    }
                    AppUpdateData.Data data = appUpdateData.getData();
                    if (data == null){
                        updateConfig = null;
                        return;
                    }
                    boolean hasUpdate = data.isUpdateFlag();
                    if (!hasUpdate){
                        updateConfig = null;
                        return;
                    }
                    updateConfig = data.getConfig();
                    if (updateConfig == null) return;
                    // Only this view change goes through UiThreads.post. When an update exists, it
                    // shows the version text again with the second argument true.
                    UiThreads.post(() -> mItemAppVersion.setContent("当前版本" + AppInfo.getVersionName(SettingAboutActivity.this), true));
                });
    }

    private void initViews() {
        initActionBar();
        // First shows the plain version text. checkAppUpdate may set it again once its reply
        // arrives.
        mItemAppVersion.setContent("当前版本" + AppInfo.getVersionName(this));

        mItemAbout.setOnClickListener(this);
        mItemAppVersion.setOnClickListener(this);
        mItemPrivacy.setOnClickListener(this);
        mItemService.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.item_about:
            WebPageLauncher.openAboutUs(SettingAboutActivity.this);
            break;
        case R.id.item_app_version:
            if (updateConfig == null){
                Toast.makeText(this, "已经是最新版本", Toast.LENGTH_SHORT).show();
            } else {
                CheckUpdateDialog updateDialog = new CheckUpdateDialog(SettingAboutActivity.this);
                Bundle bundle = new Bundle();
                // The dialog receives the new version name, size, description and download URL
                // under these Bundle keys.
                bundle.putString("versionName", updateConfig.getVersionName());
                bundle.putFloat("apkSize", updateConfig.getSize());
                bundle.putString("des", updateConfig.getDescription());
                bundle.putString("downloadUrl", updateConfig.getDownUrl());
                updateDialog.setArguments(bundle);
                updateDialog.show(getSupportFragmentManager(), "check_update");
                // This extra event is recorded only when the dialog opens. The event below is
                // recorded on both branches.
                EventTracker.trackEvent("设置", 1);
            }
            EventTracker.trackEvent("设置", "版本更新", "");
            break;
        case R.id.item_privacy_policy:
            WebPageLauncher.openPrivacyPolicy(getActivity());
            EventTracker.trackEvent("设置", "隐私政策", "");
            break;
        case R.id.item_service_list:
            WebPageLauncher.openServiceList(getActivity());
            EventTracker.trackEvent("设置", "用户协议", "");
            break;
        default:
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
