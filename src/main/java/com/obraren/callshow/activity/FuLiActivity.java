/*
 * Shows a page with a white toolbar and a titled action bar whose back button closes it, and hosts
 * a SceneSdkSignFragment in the fl_fragment container. initView sets up the bar before adding the
 * fragment. Clicks on the bar's back button come back through onClick.
 */
package com.obraren.callshow.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.sceneadsdk.support.functions.sign_fuli.fragment.SceneSdkSignFragment;

public class FuLiActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fu_li;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbarColor(Color.WHITE);
        setupActionBar();
        // A recreated activity gets its sign-in fragment back from the saved state.
        if (savedInstanceState == null) {
            SceneSdkSignFragment signFragment = SceneSdkSignFragment.newInstance();
            // commitAllowingStateLoss lets the add go through even when the state has already been
            // saved, at the cost of the add being lost if the activity is then restored.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, signFragment).commitAllowingStateLoss();
        }
    }

    private void setupActionBar() {
        mActionBar.setTitle("现金签到");
        mActionBar.setTextColor(Color.parseColor("#333333"));
        mActionBar.setBackButtonImg(R.drawable.action_bar_back_black);
        mActionBar.setBackButtonOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back button finishes the page; any other view routed here is just tracked.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
