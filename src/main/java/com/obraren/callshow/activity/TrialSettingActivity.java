/*
 * The general settings screen: it shows and toggles the voice, caller-show and push settings,
 * clears cached images and ringtones, checks for app updates, and opens the logout page and the
 * caller-show contact page. initView fills the rows, then starts the update check and a cache-size
 * read. Background work posts its results to handler, and the update check's outcome is held in
 * updateConfig until the version row is tapped. Every row and the back button route to onClick,
 * which dispatches on the view ID, logs an EventTracker event for most rows and reports the click
 * to Sensors analytics.
 */
package com.obraren.callshow.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.bean.AppUpdateConfigInfo;
import com.obraren.callshow.bean.AppUpdateData;
import com.obraren.callshow.dialog.CheckCloseCallShowDialog;
import com.obraren.callshow.dialog.CheckUpdateDialog;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import unnamed.CallActions;
import unnamed.CacheManager;
import unnamed.ChannelUtil;
import unnamed.EventTracker;
import unnamed.LikeDataProvider;
import unnamed.PushStatusResultTask;
import unnamed.RecommendTabEvent;
import unnamed.RxHelper;
import unnamed.SharedPrefs;
import unnamed.StatusBarUtil;
import unnamed.UriUtil;
import unnamed.VersionUtil;
import unnamed.VoiceUtils;

/**
 * 设置界面
 */
@SuppressLint("NonConstantResourceId")
public class TrialSettingActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = TrialSettingActivity.class.getSimpleName();

    @BindView(R.id.item_voice)
    public SettingItemSwitchView mItemVoice;

    @BindView(R.id.item_app_version)
    public SettingItemSwitchView mItemAppVersion;

    @BindView(R.id.item_clean_cache)
    public SettingItemSwitchView mItemCleanCache;

    @BindView(R.id.item_logout_account)
    public SettingItemSwitchView mLogoutAccount;

    @BindView(R.id.item_call_push)
    public SettingItemSwitchView mCallPush;

    @BindView(R.id.item_call_show)
    public SettingItemSwitchView mItemCallShow;

    @BindView(R.id.item_mine_theme)
    public SettingItemSwitchView mItemMineTheme;

    @BindView(R.id.line_mine_theme)
    public View mMineThemeLine;

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    /**
     * Non-null only while the last update check reported an update with a config. onClick's
     * version case shows the update dialog from it, or an up-to-date toast when it is null.
     */
    public AppUpdateConfigInfo updateConfig;

    /**
     * Bound to the main looper so that work posted from pool threads can touch views.
     * handleMessage has no message cases, and only post() is used here.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    /**
     * 清除缓存
     */
    private void clearCache(){
        // Runs on AsyncTask's shared pool because deleting and measuring files is disk I/O.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String cachePath = CacheManager.getInstance().getCachePath(getActivity().getApplicationContext());
            CacheManager.getInstance().clearCache(getActivity());
            String likePath = LikeDataProvider.getTempAudioPath();
            UriUtil.deleteFile(likePath);
            // Sizes are measured after deletion, so the row shows what remains in both the cache
            // path and the temporary audio path, not what was freed.
            String cacheSize = UriUtil.formatFileSize(UriUtil.getFileSize(cachePath) + UriUtil.getFileSize(likePath));

            handler.post(() -> {
                // The update is skipped when the row field is null or no size string was produced.
                if (mItemCleanCache != null && cacheSize != null) {
                    mItemCleanCache.setContent(cacheSize);
                }
            });
        });
    }

    private void initData(){
        checkAppUpdate();
        refreshCacheSize();
    }

    private void initActionBar(){
        mActionBar.setTitle("通用设置");
        mActionBar.setBackButtonOnClickListener(this);
        // Long-pressing the coin tip shows the channel. Returning false leaves the long click
        // unconsumed.
        mActionBar.findViewById(R.id.tv_coin_tip).setOnLongClickListener(v -> {
                    Toast.makeText(mActionBar.getContext(), ChannelUtil.getChannel(), Toast.LENGTH_LONG).show();
                    return false;
                });
    }

    /**
     * 检查版本升级
     */
    private void checkAppUpdate() {
        // Sends the client IP as "cip". The response arrives as an optional-style wrapper,
        // unwrapped with orElse(null).
        RequestUtil.request("/callshow-account/api/sys/app/update", AppUpdateData.class,
                params -> params.put("cip", RequestUtil.getClientIp()),
                response -> {
                    // Any missing level, a false update flag, or a true flag with a null config
                    // leaves updateConfig null, so the version row reports that the app is up to
                    // date.
                    AppUpdateData body = response.orElse(null);
                    if (body != null) {
                        AppUpdateData.Data data = body.getData();
                        if (data != null) {
                            if (data.isUpdateFlag()) {//有更新才保存配置
                                updateConfig = data.getConfig();
                                if (updateConfig != null) {
                                    // The row is updated through RxHelper.runOnMainThread, unlike
                                    // the updateConfig assignment, which happens on whatever
                                    // thread delivers the response.
                                    RxHelper.runOnMainThread(() -> {
                                        mItemAppVersion.setContent("当前版本"+VersionUtil.getVersionName(this), true);
                                    });
                                }
                            } else {
                                updateConfig = null;
                            }
                        } else {
                            updateConfig = null;
                        }
                    } else {
                        updateConfig = null;
                    }
                });
    }

    /**
     * 刷新缓存大小
     */
    private void refreshCacheSize(){
        // Measures only the cache path, while clearCache also counts the temporary audio path, so
        // the two can show different figures.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String cacheData = CacheManager.getInstance().getCachePath(getApplicationContext());
            final String dataSize = UriUtil.formatFileSize(UriUtil.getFileSize(cacheData));
            handler.post(() -> {
                if (mItemCleanCache != null && dataSize != null) {
                    mItemCleanCache.setContent(dataSize);
                }
            });
        });
    }

    private void setupViews() {
        initActionBar();

        mItemAppVersion.setContent("当前版本"+VersionUtil.getVersionName(this));
        mItemVoice.setChecked(VoiceUtils.isVoiceOn(this));
        // In store-check mode only the divider line is hidden; the theme row itself stays visible
        // and clickable.
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            mMineThemeLine.setVisibility(View.GONE);
        }
        mItemVoice.setOnClickListener(this);
        mItemMineTheme.setOnClickListener(this);
        final boolean useCallshow = SharedPrefs.isUseCallshow();
        mItemCallShow.setChecked(useCallshow);
        mCallPush.setChecked(SharedPrefs.isPushOn());
        mItemCallShow.setOnClickListener(this);
        mItemCleanCache.setOnClickListener(this);
        mItemAppVersion.setOnClickListener(this);
        mLogoutAccount.setOnClickListener(this);
        mCallPush.setOnClickListener(this);
    }

    private void logoutAccount() {
        SceneAdSdk.openLogoutPage(this);
    }

    /**
     * The cache is cleared only from the positive button. Both buttons dismiss the dialog and
     * report the choice to Sensors analytics.
     */
    private void showClearCacheDialog(){
        new AlertDialog.Builder(this)
                .setMessage("确定清除所有缓存(图片、铃声)")
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    clearCache();
                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                }).create()
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_trial;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this, true);
        setupViews();
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from RecommendTabEvent after the base teardown.
        RecommendTabEvent.unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.item_mine_theme:
                ContactModifyActivity.start(this);
                EventTracker.trackEvent("设置", "我的来电秀", "");
                break;
            case R.id.item_call_show:
                // isChecked() is read as the state the user just chose. Turning the option on
                // needs the caller-show permission, and turning it off needs confirmation. On
                // refusal or cancel, the switch is set back to the opposite state.
                final boolean checked = mItemCallShow.isChecked();
                if (checked) {
                    CallActions.requestCallShowPermission(this, result -> {
                        if (result) {
                            // The preference is saved only after permission is granted, so a
                            // denied request leaves it unchanged.
                            SharedPrefs.setUseCallshow(checked);
                            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
                        } else {
                            //恢复状态
                            mItemCallShow.setChecked(!checked);
                        }
                    });
                } else {
                    CheckCloseCallShowDialog.show(TrialSettingActivity.this, new CheckCloseCallShowDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            SharedPrefs.setUseCallshow(checked);
                            Toast.makeText(TrialSettingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel() {
                            mItemCallShow.setChecked(!checked);
                        }
                    });
                }
                // Logged on every toggle, before the permission or confirmation result is known.
                EventTracker.trackEvent("设置页", "显示来电秀", "");
                break;
            case R.id.item_voice:
                VoiceUtils.setVoiceOn(mItemVoice.isChecked(), this);
                break;
            case R.id.item_clean_cache:
                showClearCacheDialog();
                EventTracker.trackEvent("设置页","清除缓存","");
                break;

            case R.id.item_logout_account:
                logoutAccount();
                EventTracker.trackEvent("设置页", "注销用户", "");
                break;
            case R.id.item_call_push:
                // The server value is the inverse of the switch: enabled sends pushStatus 0 and
                // disabled sends 1. PushStatusResultTask receives the response and the requested
                // state, and runs on the main thread.
                final boolean pushEnabled = mCallPush.isChecked();
                RequestUtil.request("/callshow-account/api/user/updatePushStatus", BaseModel.class,
                        params -> params.put("pushStatus", pushEnabled ? 0 : 1),
                        response -> RxHelper.runOnMainThread(new PushStatusResultTask(this, response, pushEnabled))
                );
                // Logged for both directions of the toggle, with the same label.
                EventTracker.trackEvent("设置页", "关闭推送", "");
                break;
            case R.id.item_app_version:
                if (updateConfig == null) {
                    Toast.makeText(this, "已经是最新版本", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog receives versionName, apkSize as a float, des and downloadUrl
                    // through its arguments Bundle, and is shown under the tag check_update.
                    CheckUpdateDialog updateDialog = new CheckUpdateDialog(this);
                    Bundle args = new Bundle();
                    args.putString("versionName", updateConfig.getVersionName());
                    args.putFloat("apkSize", updateConfig.getSize());
                    args.putString("des", updateConfig.getDescription());
                    args.putString("downloadUrl", updateConfig.getDownUrl());
                    updateDialog.setArguments(args);
                    updateDialog.show(getSupportFragmentManager(), "check_update");
                    EventTracker.trackEvent("设置", 1);
                }
                // Logged whether or not an update was found. Control then falls into default,
                // which only breaks.
                EventTracker.trackEvent("设置", "版本更新", "");
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // One second after each resume, the application-level setmCanShowStart flag is set to
        // true.
        RxHelper.postDelayed(() -> CallShowApplication.getCallShowApplication().setmCanShowStart(true), 1000);
    }
}
