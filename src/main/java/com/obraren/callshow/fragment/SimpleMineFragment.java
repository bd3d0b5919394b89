/*
 * Shows the app version on init and requests the user's info from the account endpoint, loading
 * the avatar when a head image comes back. Each row click opens a page through WebPageLauncher;
 * four of the six rows also record a tracking event. The view fields and click wiring are assigned
 * by SimpleMineFragment_ViewBinding.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.bean.UserData;
import com.obraren.callshow.util.RequestUtil;

import unnamed.AvatarLoader;
import unnamed.WebPageLauncher;
import unnamed.EventTracker;
import unnamed.AppInfoHelper;

/**
 * 精简版的我的Fragment，显示当前版本号、头像，以及常见问题、反馈、隐私政策、用户协议、修复工具、设置入口
 */
public class SimpleMineFragment extends BaseFragment {

    public static final String CLASS_NAME = SimpleMineFragment.class.getSimpleName();

    @BindView(R.id.item_mine_avatar)
    public ImageView mAvatarIv;
    @BindView(R.id.item_mine_user_name)
    public TextView mNameTv;
    @BindView(R.id.item_mine_app_version)
    public TextView mTvAppVersion;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_mine;
    }

    private void initView() {
        // Builds the label from the version name. For example, 1.2.0 becomes "v1.2.0 版本".
        mTvAppVersion.setText("v" + AppInfoHelper.getVersionName(getContext()) + " 版本");
    }

    private void requestUserInfo() {
        // Sent with null parameters. The callback receives the parsed UserData wrapped so that
        // map/orElse can be used on it.
        RequestUtil.request(
                "/callshow-account/api/user/userInfo",
                UserData.class,
                null,
                result -> {
                    // A missing result or missing data both become null here.
                    UserData.UserInfo userInfo = result.map(UserData::getData).orElse(null);
                    // A null or empty head image leaves the avatar view as the layout set it.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getHeadImg())) {
                        AvatarLoader.load(mAvatarIv, userInfo.getHeadImg(), getActivity());
                    }
                }
        );
    }

    private void loadUserInfo() {
        requestUserInfo();
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        initView();
        loadUserInfo();
    }

    /**
     * These ids must match the six rows that the binding class wires to onClick.
     */
    @OnClick({R.id.item_faq, R.id.item_feedback, R.id.item_privacy_policy, R.id.item_service_list, R.id.item_mine_fixtool, R.id.item_mine_setting})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // An id not listed falls through with no action, but the click is still reported below.
        switch (view.getId()) {
            case R.id.item_faq:
                WebPageLauncher.openFaq(getActivity());
                EventTracker.track("设置", "常见问题", "");
                break;
            case R.id.item_feedback:
                WebPageLauncher.openFeedback(getActivity());
                EventTracker.track("设置", "反馈", "");
                break;
            case R.id.item_privacy_policy:
                WebPageLauncher.openPrivacyPolicy(getActivity());
                EventTracker.track("设置", "隐私政策", "");
                break;
            case R.id.item_service_list:
                WebPageLauncher.openServiceList(getActivity());
                EventTracker.track("设置", "用户协议", "");
                break;
            // The fix-tool and settings rows open their pages without an EventTracker call.
            case R.id.item_mine_fixtool:
                WebPageLauncher.openFixTool(getActivity());
                break;
            case R.id.item_mine_setting:
                WebPageLauncher.openSetting(getActivity());
                break;
        }

        // Reports the click to Sensors Data auto-track after it has been handled, for every id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * These lifecycle and visibility overrides only delegate to BaseFragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


}
