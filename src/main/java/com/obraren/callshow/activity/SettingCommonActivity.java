/*
 * Settings screen with a call-show switch, a push switch, a cache-size line with a clear action, a
 * logout entry, and a long press that copies the device and channel ids. initView sets the status
 * bar, reads the stored switch states, registers this activity as the click listener for all four
 * items, and then starts a background cache-size load. onClick dispatches on the view id. Both
 * cache tasks run on AsyncTask's thread pool and post their text back through the main-looper
 * handler.
 */
package com.obraren.callshow.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.dialog.CheckCloseCallShowDialog;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import unnamed.RxHelper;
import unnamed.UriUtil;
import unnamed.AppInfoUtil;
import unnamed.CacheManager;
import unnamed.PushStatusResultTask;
import unnamed.SharedPrefs;
import unnamed.EventTracker;
import unnamed.StatusBarUtil;
import unnamed.ChannelUtil;
import unnamed.CallActions;
import unnamed.LikeDataProvider;

/**
 * @Description: 设置界面
 */
public class SettingCommonActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = SettingCommonActivity.class.getSimpleName();
    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @BindView(R.id.item_call_show)
    public SettingItemSwitchView mItemCallShow;

    @BindView(R.id.item_clean_cache)
    public SettingItemSwitchView mItemCleanCache;

    @BindView(R.id.item_call_push)
    public SettingItemSwitchView mCallPush;

    @BindView(R.id.item_logout_account)
    public SettingItemSwitchView mLogoutAccount;

    /**
     * Bound to the main looper and used only through post(), so background results reach the views
     * on the UI thread; handleMessage is empty because no messages are sent.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * 清除缓存
     */
    private void clearCacheAsync() {
        // Deletion and size measurement run on the shared pool so the UI thread never waits on
        // file I/O.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            long size = 0L;
            // The path is read before clearing, and the size is measured after both deletions. The
            // label therefore shows what is left in the cache path plus the temp audio path, not
            // what was freed.
            String cache = CacheManager.getInstance().getCachePath(getActivity().getApplicationContext());
            CacheManager.getInstance().clearCache(getActivity());
            String tempAudioPath = LikeDataProvider.getTempAudioPath();
            UriUtil.deleteFile(tempAudioPath);
            size = UriUtil.getFileSize(cache) + UriUtil.getFileSize(tempAudioPath);
            String sizeString = UriUtil.formatFileSize(size);
            handler.post(() -> {
                // The fields are nulled when bindings are cleared, so a task that finishes after
                // that skips the update; a null size string also leaves the label unchanged.
                if (mItemCleanCache != null && sizeString != null) {
                    mItemCleanCache.setContent(sizeString);
                }
            });

        });
    }

    /**
     * Only delegates, so refreshing and the first load share one code path.
     */
    private void refreshCacheSize() {
        loadCacheSize();
    }

    private void initActionBar() {
        mActionBar.setTitle("通用设置");
        mActionBar.setBackButtonOnClickListener(this);

        //长按复制设备号和渠道号到剪贴板
        mActionBar.findViewById(R.id.tv_coin_tip).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData clipData = ClipData.newPlainText("content", String.format("设备号：%s \n渠道号：%s ", AppInfoUtil.getDeviceId(getActivity()), ChannelUtil.getChannel()));
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(clipData);

                Toast.makeText(mActionBar.getContext(), "相关设备号和渠道号已复制到粘贴板", Toast.LENGTH_LONG).show();
                // Returning false reports the long press as not consumed, per the
                // View.OnLongClickListener contract.
                return false;
            }
        });
    }

    /**
     * Same off-thread pattern as clearCacheAsync, but it only measures the cache path. It does not
     * include the temp audio file and deletes nothing.
     */
    private void loadCacheSize() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            long size = 0;
            String cache = CacheManager.getInstance().getCachePath(getApplicationContext());
            size = UriUtil.getFileSize(cache);
            String sizeString = UriUtil.formatFileSize(size);
            handler.post(() -> {
                if (mItemCleanCache != null && sizeString != null) {
                    mItemCleanCache.setContent(sizeString);
                }
            });

        });
    }

    private void initViews() {
        initActionBar();
        // The switches reflect the saved preferences; clicks then route through onClick, which
        // persists changes.
        boolean isCallshowUsed = SharedPrefs.isUseCallshow();
        mItemCallShow.setChecked(isCallshowUsed);
        mCallPush.setChecked(SharedPrefs.isPushOn());

        mItemCallShow.setOnClickListener(this);
        mItemCleanCache.setOnClickListener(this);
        mLogoutAccount.setOnClickListener(this);
        mCallPush.setOnClickListener(this);
    }

    private void openLogoutPage() {
        SceneAdSdk.openLogoutPage(this);
    }

    private void showClearCacheDialog() {
        // Confirm dismisses the dialog, starts the async clear and records the dialog click.
        // Cancel only dismisses and records it.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("确定清除所有缓存(图片、铃声)")
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    clearCacheAsync();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .create();
        alertDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_common;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views and listeners are set up before the cache size is requested, so the async result
        // always finds the clean-cache item bound.
        StatusBarUtil.setStatusBarMode(this, true);
        initViews();
        refreshCacheSize();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.item_call_show:
                // The switch state read here is treated as the value the user asked for. It is
                // saved only after a granted permission or a confirmed dialog, and otherwise the
                // switch is flipped back. Example: a switch showing true whose permission request
                // fails is reset to false and nothing is stored.
                boolean isChecked = mItemCallShow.isChecked();
                if (isChecked) {

                    CallActions.requestCallShowPermission(this, success -> {
                        if (success) {
                            SharedPrefs.setUseCallshow(isChecked);
                            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
                        } else {
                            mItemCallShow.setChecked(!isChecked);
                        }
                    });
                } else {
                    CheckCloseCallShowDialog.show(this, new CheckCloseCallShowDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            SharedPrefs.setUseCallshow(isChecked);
                            Toast.makeText(SettingCommonActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel() {
                            mItemCallShow.setChecked(!isChecked);
                        }
                    });
                }
                // The event is recorded at click time, before the permission or dialog outcome is
                // known.
                EventTracker.trackClick("设置页", "显示来电秀", "");
                break;
            case R.id.item_call_push:
                boolean turnToSwitchOn = mCallPush.isChecked();
                // Sends 0 when the switch now reads on and 1 when it reads off. The local
                // preference is not touched here; the server reply and intended state go to
                // PushStatusResultTask on the main thread.
                int switchStatus = turnToSwitchOn ? 0 : 1;
                RequestUtil.request("/callshow-account/api/user/updatePushStatus", BaseModel.class, map -> map.put("pushStatus", switchStatus), baseModel -> {
                    RxHelper.runOnMainThread(new PushStatusResultTask(this, baseModel, turnToSwitchOn));
                });
                EventTracker.trackClick("设置页", "关闭推送", "");
                break;
            case R.id.item_clean_cache:
                showClearCacheDialog();
                EventTracker.trackClick("设置页", "清除缓存", "");
                break;
            case R.id.item_logout_account:
                openLogoutPage();
                EventTracker.trackClick("设置页", "注销用户", "");
                break;
        }
        // Reached for every click, including the back button and any unmatched id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
