/*
 * A confirmation screen launched through the static start method. It applies immersive styling,
 * and tapping the close icon finishes it and reports that tap to Sensors analytics.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;

import unnamed.ImmersiveHelper;

public class ThemeSetSucccessActivity extends BaseActivity {

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, ThemeSetSucccessActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_set_succcess;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImmersiveHelper.setup(this);
        // finish() only schedules teardown, so the tracking call that follows still runs.
        findViewById(R.id.close_iv).setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
