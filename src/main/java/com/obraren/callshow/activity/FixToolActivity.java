/*
 * Shows the app's permissions as an expandable list, split into a not-enabled group and an enabled
 * group, and sends the user to the system screen or request flow for any item they tap. A tap
 * stores the item in pendingPermission. Each onResume then calls showDialog, which either rebuilds
 * the list when the item is now granted, re-reads the battery state for id 15, or asks the user
 * whether they turned it on. A one-key card hands a bulk request to DialogManager with code 100,
 * and it stays visible only while oneKeyEnabled holds. A dashed guide line beside the list is
 * sized to the not-enabled count and blinks through an endless alpha animation, which onPause
 * cancels.
 */
package com.obraren.callshow.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.entity.AutoPermission;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.PermissionItemInfo;
import com.obraren.callshow.receiver.MyDeviceReceiver;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.OnekeyFixConstraintLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.PermissionListAdapter;
import unnamed.ShowManager;
import unnamed.DialogManager;
import unnamed.WebPageLauncher;
import unnamed.PermissionChecker;
import unnamed.FeatureGate;
import unnamed.PrefsFactory;
import unnamed.SharedPrefs;
import unnamed.ToastUtil;
import unnamed.PermissionHelper;
import unnamed.EventTracker;
import unnamed.StatusBarUtil;
import unnamed.CallActions;
import unnamed.DensityUtil;
import unnamed.DataHolder;
import unnamed.PermissionCallback;
import unnamed.StatisticsHelper;

/**
 * 修复工具页
 */
@SuppressLint("NonConstantResourceId")
public class FixToolActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.tv_faq_bubble)
    public TextView mFaqBubble;
    /**
     * Hidden by setupViews, onResume and refreshPermissionList. Its fling() is triggered by a tap
     * on mFlingUpTv.
     */
    @BindView(R.id.view_one_key)
    public OnekeyFixConstraintLayout mOneKeyView;
    @BindView(R.id.one_key_fix_layout)
    public View mOneKeyFixView;
    @BindView(R.id.circle_out)
    public View mOneKeyBtn;
    @BindView(R.id.one_key_fix_tv)
    public TextView mOneKeyFixTv;
    @BindView(R.id.one_key_tips_tv)
    public TextView mOneKeyTipsTv;
    @BindView(R.id.view_fling_up)
    public TextView mFlingUpTv;
    @BindView(R.id.view_all_permissions_allow)
    public View mAllPermissionsAllowView;

    @BindView(R.id.expand_list_view)
    public ExpandableListView mExpandListView;
    @BindView(R.id.btn_set_call_show)
    public TextView mBtnSetCallshow;
    @BindView(R.id.fix_bottom_view)
    public ImageView mFixBottomView;
    /**
     * Dashed line whose height updateDashHeight matches to the not-enabled rows and whose alpha
     * dashAnimator drives.
     */
    @BindView(R.id.fix_line_dash_iv)
    public ImageView mLineDashIv;

    /**
     * Created on the first startDashAnimation call and reused afterwards. It repeats forever, so
     * only the cancel in onPause stops it.
     */
    public ValueAnimator dashAnimator;

    /**
     * Ids 14 and 15 are not in PermissionHelper's map. Their granted state comes from the
     * SharedPrefs keys permission_14 and permission_15 rather than from PermissionChecker.
     */
    public final int[] extraPermissionIds = {14, 15};

    /**
     * Tracking names for ids 14 and 15, filled by the static block. Every other id is named
     * through DialogManager.getPermissionName.
     */
    public static ArrayMap<Integer, String> permissionNames = new ArrayMap<>(6);
    public PermissionListAdapter permissionAdapter;
    /**
     * The item whose outcome the next showDialog call settles. It is set by a list tap or by the
     * initView callback, and cleared once an answer or a granted status is seen. The -1 row leaves
     * it null, so no question follows.
     */
    public PermissionItemInfo pendingPermission;
    /** The question about pendingPermission, so a resume while it shows asks no second one. */
    private AlertDialog questionDialog;
    /**
     * Static, so every instance shares it. initView sets it from the onekey extra, and the first
     * onResume or a tap on circle_out clears it.
     */
    public static boolean oneKeyEnabled = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightStatusBar(this, true);

        // DialogManager gets an empty permission list and this activity as its callback target
        // before any launchRequest call in the handlers below.
        DialogManager.getInstance()
                .init(this, new ArrayList<AutoPermission>(1))
                .bindCallback(this, new PermissionCallback() {
                    @Override
                    public void onResult(int permissionId, boolean granted) {
                        // The one-key fix records no pending item. For the ids only the user's
                        // answer can record, the returned id is kept so showDialog asks about it.
                        if (!granted && (permissionId == 3 || permissionId == 32 || permissionId == 100)) {
                            pendingPermission = buildPermissionInfo(permissionId);
                        }
                    }
                }, result -> {
                });

        // Defaults to true. Only an explicit onekey extra of false turns the card off; a null
        // intent or an absent extra leaves it on.
        oneKeyEnabled = true;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("onekey")) {
            oneKeyEnabled = intent.getBooleanExtra("onekey", true);
        }

        // setupViews creates permissionAdapter, so it must run before a resume reaches
        // refreshPermissionList.
        setupViews();
        setupBottomViews();
        EventTracker.trackPage("修复工具", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fix_tool;
    }

    private void setupViews() {
        setupActionBar();

        // The card needs three things together: one-key allowed by the intent, at least one
        // permission not granted, and the feature not blocked.
        if (oneKeyEnabled && !PermissionHelper.isAllGranted() && !FeatureGate.isOnekeyBlocked()) {
            mOneKeyView.setVisibility(View.VISIBLE);
        } else {
            mOneKeyView.setVisibility(View.GONE);
        }

        if (PermissionHelper.isAllGranted()) {
            mAllPermissionsAllowView.setVisibility(View.VISIBLE);
        } else {
            mAllPermissionsAllowView.setVisibility(View.GONE);
        }

        // In store-check mode the set-call-show button loses its listener. INVISIBLE keeps its
        // layout space, which GONE would not.
        boolean inStoreCheck = CallShowApplication.getCallShowApplication().isStoreCheckHide();
        if (inStoreCheck) {
            if (mBtnSetCallshow.getVisibility() == View.VISIBLE){
                mBtnSetCallshow.setVisibility(View.INVISIBLE);
            }
            mBtnSetCallshow.setOnClickListener(null);
        } else {
            mBtnSetCallshow.setOnClickListener(this);
        }

        mOneKeyBtn.setOnClickListener(this);
        mFlingUpTv.setOnClickListener(this);

        permissionAdapter = new PermissionListAdapter(this);
        mExpandListView.setAdapter(permissionAdapter);

        // Each tap first stops the app from hiding its icon while the user is on another screen;
        // onResume turns that back on.
        permissionAdapter.setOnItemClickListener(item -> {
            CallShowApplication.getCallShowApplication().setmCanHideIcon(false);

            // Ids 14 and 15 bypass DialogManager and open system screens directly. Id -1 is the
            // replace-call-screen row built in refreshPermissionList.
            switch (item.getPermissionId()) {
                case 14:
                    // A stored true means the user already confirmed it, so only a toast shows and
                    // no pending item is set.
                    if (SharedPrefs.getBoolean("permission_14")) {
                        ToastUtil.show("你已成功开启权限");
                    } else {
                        this.pendingPermission = item;
                        ToastUtil.showSuccess(getString(R.string.permission_toast_device));
                        // Opens the system device-admin prompt for MyDeviceReceiver. Its outcome
                        // is not read back, so showDialog later asks the user about id 14.
                        Intent intentInner = new Intent(
                                DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                        intentInner.putExtra(
                                DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                                new ComponentName(FixToolActivity.this, MyDeviceReceiver.class));
                        startActivity(intentInner);
                    }
                    // The tap is tracked whether or not a screen was opened.
                    EventTracker.trackPermissionResult(true, false, permissionNames.get(14));
                    break;
                case 15:
                    if (SharedPrefs.getBoolean("permission_15")) {
                        ToastUtil.show("你已成功开启权限");
                    } else {
                        this.pendingPermission = item;
                        // On the next resume, showDialog re-reads the real battery state for id 15
                        // instead of asking the user.
                        requestBatteryOptimization(15);
                    }
                    EventTracker.trackPermissionResult(true, false, permissionNames.get(15));
                    break;
                case -1:
                    // With no pending item, the next resume only rebuilds the list, which re-reads
                    // isDefaultCallShow for this row.
                    this.pendingPermission = null;
                    if (!CallActions.isDefaultCallShow(FixToolActivity.this)) {
                        WebPageLauncher.openPermissionSettings(FixToolActivity.this);
                    } else {
                        CallActions.setDefaultCallShow(FixToolActivity.this);
                    }
                    EventTracker.trackPermissionResult(true, false, DialogManager.getPermissionName(item.getPermissionId()));
                    break;
                default:
                    EventTracker.trackPermissionResult(true, false, DialogManager.getPermissionName(item.getPermissionId()));
                    this.pendingPermission = item;
                    // A single item is requested with code 1001 and its id. Both one-key buttons
                    // use code 100 with no id.
                    DialogManager.getInstance().launchRequest(this, 1001, item.getPermissionId());
                    break;
            }
        });

        // Returning true consumes group clicks. The groups that refreshPermissionList expands
        // therefore cannot be collapsed by the user.
        mExpandListView.setOnGroupClickListener((parent, v, groupPosition, l) -> {
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent,v,groupPosition);
            return true;
        });
    }

    private void setupActionBar() {
        mActionBar.setTitle("修复工具");
        mActionBar.setBackButtonOnClickListener(this);
        mActionBar.setBackButtonImg(R.drawable.action_bar_back_white);
        mActionBar.setActionBg(R.mipmap.ic_setting_faq);
        mActionBar.setActionButtonOnClickListener(this);
        // The FAQ bubble shows until the FAQ action in onClick clears the guide flag.
        mFaqBubble.setVisibility(SharedPrefs.isFixtoolFaqGuide() ? View.VISIBLE : View.GONE);
    }

    private void setupBottomViews() {
        mFixBottomView.setOnClickListener(this);

        // The span from 6 to 9 colours indices 6, 7 and 8, which is the 99% part. Changing this
        // text means moving both indices.
        SpannableStringBuilder spannable = new SpannableStringBuilder("为您自动解决99%权限问题");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#EE4365"));
        spannable.setSpan(span, 6, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mOneKeyTipsTv.setText(spannable);

        mOneKeyFixTv.setOnClickListener(this);
    }

    /**
     * Granted is true only when PermissionChecker reports STATUS_GRANTED for mode 2. Ids outside
     * the switch get an id and a state but no icon or name.
     */
    private PermissionItemInfo buildPermissionInfo(int permissionType) {
        PermissionItemInfo info = new PermissionItemInfo();
        info.setPermissionId(permissionType);
        info.setGranted(PermissionChecker.getStatus(this, permissionType, 2) == PermissionChecker.STATUS_GRANTED);

        switch (permissionType) {
            case 1:
                info.setResId(R.mipmap.ic_permission_floatwindow);
                info.setName("展示来电视频");
                break;
            case 2:
                info.setResId(R.mipmap.ic_permission_notify);
                info.setName("读取来电通知");
                break;
            case 3:
                info.setResId(R.mipmap.ic_permission_autostart);
                info.setName("保持来电秀正常启动");
                break;
            case 31:
                info.setResId(R.mipmap.ic_permission_set_ring);
                info.setName("修改手机来电铃声");
                break;
            case 32:
                info.setResId(R.mipmap.ic_permission_loacksrc);
                info.setName("锁屏展示来电秀");
                break;
            case 100:
                info.setResId(R.mipmap.ic_permission_background_jump);
                info.setName("允许后台弹出界面");
                break;
        }
        return info;
    }

    /**
     * State is read from SharedPrefs, not from the system. Returns null for any id other than 14
     * and 15, and also for 14 below Android M.
     */
    private PermissionItemInfo buildBatteryPermission(int permissionType) {
        PermissionItemInfo info = new PermissionItemInfo();
        info.setPermissionId(permissionType);
        info.setGranted(SharedPrefs.getBoolean("permission_" + permissionType));
        switch (permissionType) {
            case 14:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    info.setResId(R.mipmap.ic_permission_background_jump);
                    info.setName("保持应用稳定");
                    return info;
                }
                break;
            case 15:
                info.setResId(R.mipmap.ic_permission_background_jump);
                info.setName("减少应用耗电");
                return info;
            default:
                return null;
        }
        return null;
    }

    /**
     * Asks for the battery optimization exemption; if it is already granted,
     * records it and opens the general optimization settings instead.
     */
    @SuppressLint("BatteryLife")
    private void requestBatteryOptimization(int permissionType) {
        // Below Android M nothing happens here, and showDialog then only clears a pending 15 on
        // resume.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isIgnoringOptimizations = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            if (!isIgnoringOptimizations) {
                // Not yet exempt, so the package: URI makes the system ask about this app alone.
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else {
                // Already exempt, so the flag is stored at once. The general list opens only if
                // some activity resolves it, because startActivity would otherwise throw
                // ActivityNotFoundException.
                SharedPrefs.putBoolean("permission_" + permissionType, true);
                Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                if (getPackageManager().resolveActivity(intent, 0) != null) {
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Rebuilds both groups from scratch on each call: first PermissionHelper's map, then ids 14
     * and 15, then the -1 call-show row when needed. The not-enabled group comes first and an
     * empty group is left out, so with everything granted the list has one group.
     */
    private void refreshPermissionList() {
        List<String> groupNames = new ArrayList<>();
        List<List<PermissionItemInfo>> groupedItems = new ArrayList<>();
        List<PermissionItemInfo> enabledGroup = new ArrayList<>();
        List<PermissionItemInfo> disabledGroup = new ArrayList<>();

        Map<Integer, Boolean> permissionMap = PermissionHelper.getPermissionMap(this);
        for (Map.Entry<Integer, Boolean> entry : permissionMap.entrySet()) {
            PermissionItemInfo info = buildPermissionInfo(entry.getKey());
            if (info.isGranted()) {
                enabledGroup.add(info);
            } else {
                disabledGroup.add(info);
            }
        }

        // A null from buildBatteryPermission, such as id 14 below Android M, goes through
        // DataHolder.of before being grouped.
        for (int pid : extraPermissionIds) {
            PermissionItemInfo info = buildBatteryPermission(pid);
            DataHolder.of(info).ifPresent(item -> {
                if (item.isGranted()) {
                    enabledGroup.add(item);
                } else {
                    disabledGroup.add(item);
                }
            });
        }

        // The -1 row is granted exactly when this app is the default call show. Its state is kept
        // in no prefs and is re-read on every rebuild.
        if (PermissionHelper.needsCallShowItem()) {
            PermissionItemInfo callShowInfo = new PermissionItemInfo();
            callShowInfo.setPermissionId(-1);
            callShowInfo.setResId(R.mipmap.ic_permission_call);
            callShowInfo.setName("替换来电界面");
            if (CallActions.isDefaultCallShow(this)) {
                callShowInfo.setGranted(true);
                enabledGroup.add(callShowInfo);
            } else {
                callShowInfo.setGranted(false);
                disabledGroup.add(callShowInfo);
                // Every other row is already added by this point. A size of 1 therefore means this
                // row is the only one not enabled, and the one-key card is hidden.
                if (disabledGroup.size() == 1) {
                    mOneKeyView.setVisibility(View.GONE);
                }
            }
        }

        if (!disabledGroup.isEmpty()) {
            groupNames.add("未开启");
            groupedItems.add(disabledGroup);
        }
        if (!enabledGroup.isEmpty()) {
            groupNames.add("已开启");
            groupedItems.add(enabledGroup);
        }

        // The adapter is set again after setData, then each group is expanded, since consumed
        // group clicks could never open them.
        permissionAdapter.setData(groupNames, groupedItems);
        mExpandListView.setAdapter(permissionAdapter);
        for (int i = 0; i < permissionAdapter.getGroupCount(); i++) {
            mExpandListView.expandGroup(i);
        }

        // The count is captured for the delayed call. For example, 3 not-enabled rows give a
        // height of 3 times 60dp in pixels plus one divider height, applied 500 ms later.
        final int pendingCount = disabledGroup.size();
        mExpandListView.postDelayed(() -> updateDashHeight(pendingCount), 500);
    }

    /**
     * Returns early when the view is null. With no not-enabled rows the line is hidden and no
     * animation starts.
     */
    private void updateDashHeight(int pendingCount) {
        if (mLineDashIv == null) {
            return;
        }
        if (pendingCount > 0) {
            mLineDashIv.getLayoutParams().height =
                    DensityUtil.dp2px(this, 60) * pendingCount + permissionAdapter.getDividerHeight();
            mLineDashIv.requestLayout();
            startDashAnimation();
        } else {
            mLineDashIv.setVisibility(View.GONE);
        }
    }

    /**
     * The back icon in onClick and the back key both end here, so the exit is reported in either
     * case.
     */
    private void exitWithReport() {
        EventTracker.track("修复工具", "返回", "");
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitWithReport();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancel also fires onAnimationEnd, which hides the dash line until startDashAnimation
        // runs again.
        if (dashAnimator != null) {
            dashAnimator.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: opened without the onekey extra, the first resume shows the card. After the
        // user returns from a settings screen, oneKeyEnabled is false and the card is hidden.
        if (FeatureGate.isOnekeyBlocked() || PermissionHelper.isAllGranted()) {
            mOneKeyView.setVisibility(View.GONE);
        } else if (oneKeyEnabled) {
            mOneKeyView.setVisibility(View.VISIBLE);
        } else {
            mOneKeyView.setVisibility(View.GONE);
        }
        oneKeyEnabled = false;

        if (PermissionHelper.isAllGranted()) {
            mAllPermissionsAllowView.setVisibility(View.VISIBLE);
        } else {
            mAllPermissionsAllowView.setVisibility(View.GONE);
        }

        // Re-allows hiding the icon, which list taps and the one-key buttons turn off before
        // leaving the screen.
        CallShowApplication.getCallShowApplication().setmCanHideIcon(true);

        ShowManager.getInstance().reset();
        StatisticsHelper.reportResume();

        // Runs after the visibility updates above, so refreshPermissionList can still hide the
        // one-key card.
        showDialog();
    }

    /**
     * Runs on every resume. With nothing pending, or when the checker reports status 3 for the
     * pending id, it only rebuilds the list. In the second case it also reports success once and
     * clears the pending item.
     */
    public void showDialog() {
        if (pendingPermission == null
                || PermissionChecker.getStatus(this, pendingPermission.getPermissionId(), 2) == PermissionChecker.STATUS_GRANTED) {
            refreshPermissionList();
            if (pendingPermission != null) {
                EventTracker.trackPermissionResult(false, true, DialogManager.getPermissionName(pendingPermission.getPermissionId()));
                pendingPermission = null;
            }
            return;
        }

        final int permId = pendingPermission.getPermissionId();
        // Id 15 never gets a question. The real exemption is stored in permission_15 and reported,
        // then the item is cleared. Below Android M nothing is stored.
        if (permId == 15) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                boolean ignoring = pm.isIgnoringBatteryOptimizations(getPackageName());
                SharedPrefs.putBoolean("permission_15", ignoring);
                EventTracker.trackPermissionResult(false, ignoring, permissionNames.get(15));
            }
            pendingPermission = null;
            refreshPermissionList();
            return;
        }

        if (questionDialog != null && questionDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Id 14 gets fixed text; every other id is named through DialogManager.
        if (permId == 14) {
            dialog.setMessage("是否已开启【保持应用稳定】权限？");
        } else {
            dialog.setMessage("是否已开启【" + DialogManager.getPermissionName(pendingPermission.getPermissionId()) + "】权限？");
        }

        // The positive answer takes the user's word for it. Ids 1, 3, 31, 32 and 100 each write
        // their own flag into PrefsFactory storage, and other ids write nothing there.
        dialog.setPositiveButton("已经开启", (dialogInterface, i) -> {
            PermissionItemInfo current = pendingPermission;
            // pendingPermission can be cleared while this dialog is open, for example when a
            // resume finds the item granted; in that case the answer is ignored.
            if (current == null) {
                dialogInterface.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface,i);
                return;
            }

            if (current.getPermissionId() == 1) {
                PrefsFactory.get(FixToolActivity.this)
                        .putBoolean("float_window_permission", true);
            } else if (pendingPermission.getPermissionId() == 3) {
                PrefsFactory.get(FixToolActivity.this)
                        .putBoolean("cm_permission_auto_start", true);
            } else if (pendingPermission.getPermissionId() == 31) {
                PrefsFactory.get(FixToolActivity.this)
                        .putBoolean("write_system_setting", true);
            } else if (pendingPermission.getPermissionId() == 32) {
                PrefsFactory.get(FixToolActivity.this)
                        .putBoolean("screen_lock_display", true);
            } else if (pendingPermission.getPermissionId() == 100) {
                PrefsFactory.get(FixToolActivity.this)
                        .putBoolean("start_bg_activity", true);
            }

            // Id 14 is stored as permission_14, the key that buildBatteryPermission and the tap
            // handler read.
            if (pendingPermission.getPermissionId() == 14) {
                SharedPrefs.putBoolean("permission_14", true);
                EventTracker.trackPermissionResult(false, true, permissionNames.get(14));
            } else {
                EventTracker.trackPermissionResult(false, true, DialogManager.getPermissionName(pendingPermission.getPermissionId()));
            }
            pendingPermission = null;
            refreshPermissionList();
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface,i);
        });

        // The negative answer stores nothing, so the item stays in the not-enabled group after the
        // rebuild.
        dialog.setNegativeButton("未开启", (dialogInterface, i) -> {
            PermissionItemInfo current = pendingPermission;
            if (current == null) {
                dialogInterface.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface,i);
                return;
            }

            if (current.getPermissionId() == 14) {
                EventTracker.trackPermissionResult(false, false, permissionNames.get(14));
            } else {
                EventTracker.trackPermissionResult(false, false, DialogManager.getPermissionName(pendingPermission.getPermissionId()));
            }
            pendingPermission = null;
            refreshPermissionList();
            dialogInterface.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface,i);
        });

        // Kept so the isShowing check above can detect an open dialog on the next resume.
        questionDialog = dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not examined; every result runs these same DialogManager
        // and ShowManager calls.
        DialogManager.setRefreshing(true);
        DialogManager.getInstance().refresh();
        ShowManager.getInstance().setListener(null);
        ShowManager.getInstance().reset();
        ShowManager.getInstance().release();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.iv_back) {
            exitWithReport();
        } else if (id == R.id.btn_action_right) {
            EventTracker.track("修复工具", "常见问题", "");
            WebPageLauncher.openFaq(this);
            // Opening the FAQ from the action bar also clears the guide flag, so setupActionBar
            // keeps the bubble hidden from then on.
            mFaqBubble.setVisibility(View.GONE);
            SharedPrefs.setFixtoolFaqGuide(false);
        } else if (id == R.id.btn_set_call_show) {
            EventTracker.track("修复工具", "去设置来电秀", "");
            WebPageLauncher.openSettingsPage(WebPageLauncher.CODE_CALL_SHOW, this);
        } else if (id == R.id.view_fling_up) {
            mOneKeyView.fling();
        } else if (id == R.id.circle_out) {
            CallShowApplication.getCallShowApplication().setmCanHideIcon(false);
            oneKeyEnabled = false;
            ShowManager.getInstance().reset();
            DialogManager.getInstance().launchRequest(this, 100);
        } else if (id == R.id.one_key_fix_tv) {
            CallShowApplication.getCallShowApplication().setmCanHideIcon(false);
            ShowManager.getInstance().reset();
            DialogManager.getInstance().launchRequest(this, 100);
        } else if (id == R.id.fix_bottom_view) {
            EventTracker.track("修复工具", "常见问题", "");
            WebPageLauncher.openFaq(this);
        }
        // Tracked for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startDashAnimation() {
        if (dashAnimator == null) {
            // Seven key values make three fade-in and fade-out cycles per 8000 ms run, about 1333
            // ms per half-cycle, repeated forever.
            dashAnimator = ValueAnimator.ofFloat(0f, 1f, 0f, 1f, 0f, 1f, 0f);
            dashAnimator.setDuration(8000);
            dashAnimator.setRepeatCount(ValueAnimator.INFINITE);
            dashAnimator.addUpdateListener(animation -> {
                if (mLineDashIv != null) {
                    mLineDashIv.setAlpha((float) animation.getAnimatedValue());
                }
            });
            // onAnimationStart shows the line again after a cancel has hidden it. The null checks
            // keep an absent view from being touched.
            dashAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mLineDashIv != null) {
                        mLineDashIv.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mLineDashIv != null) {
                        mLineDashIv.setVisibility(View.GONE);
                    }
                }
            });
        }
        dashAnimator.start();
    }

    static {
        // Only ids 14 and 15 are named here, so a lookup for any other id returns null.
        permissionNames.put(14, "设备管理应用");
        permissionNames.put(15, "不进行电池优化");
    }
}
