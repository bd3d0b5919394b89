/*
 * Builds the settings screen: it binds rows from the layout, fills them from preferences, the
 * launch intent and device state, and routes row taps through one click handler that opens other
 * screens, flips settings and records analytics events. Initialisation runs through initView,
 * which sets up the rows before it decides the app widget row's visibility. The widget row also
 * reacts to a bus event carrying the add result, which can arrive between onCreate's registration
 * and onDestroy's unregistration. A WeChat login path updates the shared loggedIn flag and, after
 * a short delay, refetches the user info to show the nickname.
 */
package com.obraren.callshow.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.AppUpdateConfigInfo;
import com.obraren.callshow.bean.UserData;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;

import org.greenrobot.eventbus.Subscribe;

import unnamed.EnvironmentSwitch;
import unnamed.AppWidgetUtils;
import unnamed.EventMessage;
import unnamed.EventTracker;
import unnamed.Environment;
import unnamed.RecommendTabEvent;
import unnamed.RxHelper;
import unnamed.SharedPrefs;
import unnamed.ShareLoginHelper;
import unnamed.StatusBarUtil;
import unnamed.TextConstants;
import unnamed.ToastUtil;
import unnamed.VoiceUtils;
import unnamed.WebPageLauncher;

@SuppressLint("NonConstantResourceId")
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = SettingActivity.class.getSimpleName();

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @BindView(R.id.item_voice)
    public SettingItemSwitchView mItemVoice;

    @BindView(R.id.item_about)
    public SettingItemSwitchView mItemAbout;

    @BindView(R.id.item_mine_theme)
    public SettingItemSwitchView mItemMineTheme;

    @BindView(R.id.line_mine_theme)
    public View mMineThemeLine;

    @BindView(R.id.item_mine_like)
    public SettingItemSwitchView mItemMineLike;

    @BindView(R.id.item_faq)
    public SettingItemSwitchView mItemFaq;

    @BindView(R.id.item_feedback)
    public SettingItemSwitchView mItemFeedback;

    @BindView(R.id.line_under_appwidget)
    public View mLineUnderAppWidget;

    @BindView(R.id.item_appwidget)
    public SettingItemSwitchView mItemAppWidget;

    @BindView(R.id.item_common)
    public SettingItemSwitchView mCommon;

    @BindView(R.id.item_switch_environment)
    public SettingItemSwitchView mItemSwitchEnvironment;
    @BindView(R.id.item_mm_state)
    public SettingItemSwitchView mItemWeChatBinding;
    @BindView(R.id.divide_msg_binding)
    public View divideMsgBinding;
    @BindView(R.id.item_test_setting)
    public SettingItemSwitchView mItemTestSetting;

    /**
     * Null until loadUserInfo finds a userInfo extra; after that it mirrors the login state and is
     * set true or false by the WeChat login callbacks.
     */
    public Boolean loggedIn;
    public AppUpdateConfigInfo appUpdateConfig;
    public UserData.UserInfo userInfo;
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true);

        setupViews();

        // Runs after setupViews, so the widget row's visibility set here is the final one at
        // start-up.
        updateAppWidgetVisibility();
    }

    private void setupActionBar() {
        mActionBar.setTitle("设置");
        mActionBar.setBackButtonOnClickListener(this);
        // The long-click hint sits on a child of the action bar that is looked up by id rather
        // than bound, and returning false leaves the long click unhandled.
        mActionBar.findViewById(R.id.tv_coin_tip).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(mActionBar.getContext(), TextConstants.getLongClickHint(), Toast.LENGTH_LONG).show();
                return false;
            }
        });
    }

    private void updateAppWidgetVisibility() {
        //  add check keep alive ,if keep alive is added, hide the setting
        boolean keepAliveAppWidgetAdded = SharedPrefs.getBoolean("isKeepAliveAppWidgetAdded");
        // Example: on API 26 or higher with the preference false, the row and its divider show
        // unchecked; below API 26, or once the preference is true, both are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !keepAliveAppWidgetAdded) {
            mItemAppWidget.setVisibility(View.VISIBLE);
            mLineUnderAppWidget.setVisibility(View.VISIBLE);
            mItemAppWidget.setChecked(false);
        } else {
            mItemAppWidget.setVisibility(View.GONE);
            mLineUnderAppWidget.setVisibility(View.GONE);
        }
    }

    private void setupViews() {
        setupActionBar();

        loadUserInfo();
        
        // The switch shows the inverse of the voice-on state; the voice click handler writes back
        // the inverse of the switch's checked state, which keeps the same mapping.
        mItemVoice.setChecked(!VoiceUtils.isVoiceOn(SettingActivity.this));

        // Outside test mode the row keeps the layout's own visibility and gets no click listener.
        if (Environment.isTestMode()) {
            mItemTestSetting.setVisibility(View.VISIBLE);
            mItemTestSetting.setOnClickListener(this);
        }

        // Hides the theme row and its divider when the application's store-check flag is set; its
        // click listener is still attached below.
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            mItemMineTheme.setVisibility(View.GONE);
            mMineThemeLine.setVisibility(View.GONE);
        }

        mItemVoice.setOnClickListener(this);
        mItemAbout.setOnClickListener(this);
        mItemSwitchEnvironment.setOnClickListener(this);
        mItemMineTheme.setOnClickListener(this);
        mItemAppWidget.setOnClickListener(this);
        mItemMineLike.setOnClickListener(this);
        mCommon.setOnClickListener(this);
        mItemFaq.setOnClickListener(this);
        mItemFeedback.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every row listener set in setupViews points here, while the WeChat row uses its own
        // lambda; the back button's id comes from the action bar listener set in setupActionBar.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.item_voice:
                VoiceUtils.setVoiceOn(!mItemVoice.isChecked(), SettingActivity.this);
                break;
            case R.id.item_about:
                startActivity(new Intent(SettingActivity.this, SettingAboutActivity.class));
                break;
            case R.id.item_appwidget:
                // Clears the application flag before requesting the widget; onResume sets it back
                // one second after the activity resumes.
                CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                AppWidgetUtils.requestAddAppWidget(this,"设置");
                // The row stays unchecked until the result event arrives in onMessageEvent.
                mItemAppWidget.setChecked(false);
                EventTracker.trackEvent("设置","来电秀防丢失","");
                break;
            case R.id.item_mine_theme:
                ContactModifyActivity.start(this);
                EventTracker.trackEvent("设置","我的来电秀","");
                break;
            case R.id.item_mine_like:
                WebPageLauncher.openMineLike(getActivity(), 0);
                EventTracker.trackEvent("设置","我喜欢的","");
                break;
            case R.id.item_common:
                startActivity(new Intent(SettingActivity.this, SettingCommonActivity.class));
                EventTracker.trackEvent("设置页","通用设置","");
                break;
            case R.id.item_faq:
                WebPageLauncher.openFaq(getActivity());
                EventTracker.trackEvent("设置","常见问题","");
                break;
            case R.id.item_feedback:
                WebPageLauncher.openFeedback(getActivity());
                EventTracker.trackEvent("设置","反馈","");
                break;
            case R.id.item_switch_environment:
                // Switches to the environment opposite the switch's current checked state, drops
                // the cached tabIconData preference and then asks the activity manager to restart
                // this package.
                EnvironmentSwitch.setReleaseEnvironment(!mItemSwitchEnvironment.isChecked());
                SharedPrefs.remove("tabIconData");
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.restartPackage(getPackageName());
                break;
            case R.id.item_test_setting:
                startActivity(new Intent(SettingActivity.this, TestSettingActivity.class));
                break;
            default:
                break;
        }
        // Runs after every branch, including default, so each tap handled here is reported once to
        // the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must stay paired with the unregister in onDestroy; onMessageEvent is annotated as an
        // EventBus subscriber.
        RecommendTabEvent.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RecommendTabEvent.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Delayed by 1000 ms on every resume, including returns after the widget click has cleared
        // this flag.
        RxHelper.postDelayed(() -> CallShowApplication.getCallShowApplication().setmCanShowStart(true), 1000);
    }

    @Subscribe
    public void onMessageEvent(EventMessage event) {
        switch (event.getWhat()) {
            case 10: // result of adding the app widget
                // Ignores the event once the row is gone or unbound, so a result can change the
                // row only while it is visible; non-Boolean data is dropped.
                if (mItemAppWidget != null && mItemAppWidget.getVisibility() == View.VISIBLE) {
                    if (event.getData() instanceof Boolean) {
                        boolean result = (boolean) event.getData();
                        mItemAppWidget.setChecked(result);
                        // A true result checks and hides the row and its divider and shows a
                        // toast; false leaves both visible and unchecked.
                        mItemAppWidget.setVisibility(result ? View.GONE : View.VISIBLE);
                        mLineUnderAppWidget.setVisibility(result ? View.GONE : View.VISIBLE);
                        if (result) {
                            Toast.makeText(SettingActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    public void onWeChatBindClick() {
        EventTracker.trackEvent("设置","授权微信入口","");
        // When already logged in, the tap only shows a toast; otherwise login starts only if the
        // WeChat client is installed, checked through the Umeng share API.
        if (loggedIn) {
            ToastUtils.showShort(R.string.setting_list_mm_state_true);
        } else {
            if (!UMShareAPI.get(this).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                ToastUtil.show("未安装微信");
                return;
            }
            bindWeChat();
        }
    }

    public void bindWeChat() {
        EventTracker.trackEvent("设置页面","微信绑定","");
        ShareLoginHelper.login(SHARE_MEDIA.WEIXIN, this, new ShareLoginHelper.LoginCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("微信绑定成功！");
                loggedIn = true;
                // Waits 300 ms before requesting the user info endpoint; the result is unwrapped
                // with map and orElse, so a missing body or data leaves the row unchanged.
                RxHelper.postDelayed(() -> RequestUtil.request("/callshow-account/api/user/userInfo",
                        UserData.class, null, result -> {
                    UserData.UserInfo info = result.map(UserData::getData).orElse(null);
                    if (info != null) {
                        // loggedIn is read when the response arrives, so a failure callback in
                        // between would show the no-nickname string instead.
                        mItemWeChatBinding.setContent(loggedIn ? info.getNickname()
                                : SettingActivity.this.getString(R.string.setting_list_mm_state_no_nickname));
                    }
                }), 300);

            }

            @Override
            public void onFailure() {
                loggedIn = false;
                ToastUtils.showShort("微信绑定失败，请重试！");
            }
        });
    }

    public void loadUserInfo() {
        // The user info comes only from the launch intent's userInfo parcelable extra; nothing
        // here fetches it.
        userInfo = getIntent().getParcelableExtra("userInfo");
        if (userInfo != null) {
            loggedIn = userInfo.isLogin();
            mItemWeChatBinding.setContent(loggedIn ? userInfo.getNickname() : getString(R.string.setting_list_mm_state_false));
            mItemWeChatBinding.setOnClickListener(v -> {
                onWeChatBindClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            // Without the extra, the WeChat row and its divider are hidden and get no listener,
            // and loggedIn stays null.
            mItemWeChatBinding.setVisibility(View.GONE);
            divideMsgBinding.setVisibility(View.GONE);
        }
    }
}
