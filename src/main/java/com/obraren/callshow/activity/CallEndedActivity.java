/*
 * Shows a transparent end-of-call page with the caller's number and call time, an ad, and buttons
 * to text or call that number back. A static flag and a lock-screen check keep at most one such
 * page in use: a second instance, or one opened while a lock-screen activity is alive, finishes in
 * onCreate. The number and time arrive as a parcelable under "data1" from start and are read in
 * initView. Taps on the page root, the ad or the close button all just finish the page.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.CallEndedData;
import com.obraren.callshow.call.IdleView;
import com.obraren.callshow.view.AdView;

import java.util.List;

import unnamed.FeatureGate;
import unnamed.ImmersiveHelper;
import unnamed.CallActions;
import unnamed.EventTracker;
import unnamed.PermissionChecker;

/**
 * 通话结束页
 */
public class CallEndedActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy of the instance that set it. Any instance created
     * while it is true finishes at once instead of showing a second end-of-call page.
     */
    public static boolean isShowing = false;

    /**
     * True only on the instance that set isShowing, so a duplicate that finished early does not
     * clear the flag still owned by the page on screen.
     */
    private boolean ownsShowing;

    public static void start(Context context, CallEndedData data) {
        Intent intent = new Intent(context, CallEndedActivity.class);
        intent.putExtra("data1", data);
        // Needed because callers may pass a non-activity context, and Android refuses to start an
        // activity from one without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isCallShowAllowed() {
        // With none of the three restrictions the page is always allowed. With any of them it is
        // allowed only when the permission checker reports granted.
        boolean isRestricted = FeatureGate.isRestrictedMode()
                || FeatureGate.isRestrictedChannel()
                || FeatureGate.isRestrictedVersion();
        if (isRestricted) {
            return PermissionChecker.getStatus(Utils.getApp(), 100, 1) == PermissionChecker.STATUS_GRANTED;
        }
        return true;
    }

    @BindView(R.id.activity_call_ended_idleview)
    public IdleView mIdleView;

    @BindView(R.id.fry_ad_AdView)
    public AdView mAdView;

    public CallEndedData data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_ended;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImmersiveHelper.applyImmersive(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A missing extra, for example a launch not made through start, closes the page before any
        // view is bound to data.
        data = getIntent().getParcelableExtra("data1");
        if (data == null) {
            finish();
            return;
        }

        mIdleView.setOnUserActionListener(createIdleListener());
        mIdleView.bindData(data.getPhoneNumber(), data.getCallTime());

        mAdView.loadAd(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set and the show tracked only when the page is really kept, so a page that
        // finishes here leaves isShowing untouched.
        if (isShowing || isLockScreenShowing()) {
            finish();
            return;
        }
        isShowing = ownsShowing = true;
        EventTracker.trackShow("\u901a\u8bdd\u7ed3\u675f\u9875", "");
    }

    public static boolean isLockScreenShowing() {
        // Matches by substring of each live activity's local class name, so any class whose name
        // contains either token counts as a lock screen.
        List<Activity> activities = ActivityUtils.getActivityList();
        for (Activity activity : activities) {
            String activityName = activity.getLocalClassName();
            if (activityName.contains("LockScreenActivity") || activityName.contains("LSActivity")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ownsShowing) {
            isShowing = false;
        }
    }

    private IdleView.OnUserActionListener createIdleListener() {
        return new IdleView.OnUserActionListener() {
            @Override
            public void onSmsClick() {
                // data is non-null here because the listener is attached only after the null check
                // in initView.
                CallActions.sendSms(getActivity(), data.getPhoneNumber());
                EventTracker.trackClick("\u901a\u8bdd\u7ed3\u675f\u9875", "\u77ed\u4fe1", "");
            }

            @Override
            public void onDialClick() {
                CallActions.dial(getActivity(), data.getPhoneNumber());
                EventTracker.trackClick("\u901a\u8bdd\u7ed3\u675f\u9875", "\u62e8\u53f7", "");
            }

            @Override
            public void onAdClick() {
                // An ad click closes the page first and is tracked afterwards.
                closePage();
                EventTracker.trackClick("\u901a\u8bdd\u7ed3\u675f\u9875", "\u5e7f\u544a", "");
            }

            @Override
            public void onClose() {
                closePage();
            }
        };
    }

    /**
     * The generated binding attaches this to the page root with a debouncing listener.
     */
    @OnClick(R.id.activity_call_ended)
    public void hide(View view) {
        closePage();
    }

    private void closePage() {
        finish();
    }
}
