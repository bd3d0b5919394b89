/*
 * A debug screen for editing the device ID, channel, version code and release-environment flag
 * kept in SharedPrefs, with a WeChat de-authorization action and a link to SongDemoActivity.
 * initView fills the fields and routes every click to onClick. onClick dispatches on the view ID
 * and then reports the click to Sensors analytics. Saving only writes the preferences, and the
 * user is told to kill and restart the process for the new values to take effect.
 */
package com.obraren.callshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.song.search.ui.activity.SongDemoActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;

import java.util.Map;

import unnamed.AppInfoUtil;
import unnamed.ChannelUtil;
import unnamed.SharedPrefs;
import unnamed.StatusBarUtil;

public class TestSettingActivity extends BaseActivity{

    @BindView(R.id.edt_device_id)
    public EditText mEdtDeviceId;
    @BindView(R.id.edt_channel_id)
    public EditText mEdtChannelId;
    @BindView(R.id.edt_version_code)
    public EditText mEdtVersionCode;
    @BindView(R.id.item_switch_environment)
    public SettingItemSwitchView mItemSwitchEnvironment;
    @BindView(R.id.item_unbind_wechat)
    public SettingItemSwitchView mItemUnbindWechat;
    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.tv_outside_demo)
    public TextView tvOutsideDemo;

    @BindView(R.id.btn_sure)
    public TextView mBtnSure;


    /**
     * 保存设置
     */
    private void saveSettings(){
        // Requiring one to nine digits rejects an empty field and keeps Integer.valueOf from
        // overflowing. The largest accepted value, 999999999, is below 2147483647, while ten
        // digits could exceed it.
        if (!mEdtVersionCode.getText().toString().trim().matches("\\d{1,9}")) {
            Toast.makeText(this, "请输入正确的版本号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compares the stored values with the edited ones; the device ID is not part of this
        // check. For example, a stored version code of 120 and a field reading "121" give
        // different strings, so the cached tabIconData entry is dropped.
        boolean isEnvironmentChange = SharedPrefs.isReleaseEnvironment() != mItemSwitchEnvironment.isChecked()
                || !TextUtils.equals(SharedPrefs.getChannelId(),mEdtChannelId.getText().toString().trim())
                || !TextUtils.equals(String.valueOf(SharedPrefs.getVersionCode()),mEdtVersionCode.getText().toString().trim());

        if (isEnvironmentChange){
            //环境、渠道或版本号改变时,清除配置信息缓存
            SharedPrefs.remove("tabIconData");
        }

        // Unlike the other fields, the device ID is saved without trimming.
        SharedPrefs.setDeviceId(mEdtDeviceId.getText().toString());
        SharedPrefs.setChannelId(mEdtChannelId.getText().toString().trim());
        SharedPrefs.setVersionCode(Integer.valueOf(mEdtVersionCode.getText().toString().trim()));
        SharedPrefs.setReleaseEnvironment(mItemSwitchEnvironment.isChecked());
        Toast.makeText(this, "修改成功，请自行杀死进程再重启", Toast.LENGTH_SHORT).show();
    }

    /**
     * 取消微信绑定
     */
    private void unbindWechat(){
        // Only onComplete reacts, with a long toast. The start, error and cancel callbacks are
        // empty, so a failed de-authorization shows nothing.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                ToastUtils.showLong("DELETE BINDING");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    private void initActionBar(){
        mActionBar.setTitle("修改测试信息");
        // Back-button clicks go through onClick, where the iv_back case finishes the activity.
        mActionBar.setBackButtonOnClickListener(this::onClick);
    }

    private void setupViews(){
        initActionBar();

        mEdtDeviceId.setText(AppInfoUtil.getDeviceId(this));
        mEdtChannelId.setText(ChannelUtil.getChannel());
        mEdtVersionCode.setText(String.valueOf(AppInfoUtil.getVersionCode(this)));
        mItemSwitchEnvironment.setChecked(SharedPrefs.isReleaseEnvironment());

        // The environment switch has no case in onClick and falls to default, so its checked state
        // is read only when saving.
        mItemSwitchEnvironment.setOnClickListener(this::onClick);
        mItemUnbindWechat.setOnClickListener(this::onClick);
        tvOutsideDemo.setOnClickListener(this::onClick);
        mBtnSure.setOnClickListener(this::onClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this, true);
        setupViews();
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_unbind_wechat:
                unbindWechat();
                break;

            case R.id.btn_sure:
                saveSettings();
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_outside_demo:
                startActivity(new Intent(this, SongDemoActivity.class));
                break;

            default:
                break;
        }

        // Runs after every branch, including the one that calls finish(), so each click on a
        // registered view is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
