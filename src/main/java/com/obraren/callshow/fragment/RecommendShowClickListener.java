/*
 * Handles clicks in the recommend dialog. Both confirm buttons request permissions, and once they
 * are granted the listener reads two radio groups, stores the ring-theme and default-type choices
 * on the fragment, and then either applies the theme or asks for overlay permission. The close
 * button only logs the event. Both paths dismiss the dialog and clear the fragment's dialog
 * reference, and every click, including unknown ids, is reported to Sensors Data at the end.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;

import unnamed.DialogManager;
import unnamed.EventTracker;
import unnamed.PermissionHelper;
import unnamed.PermissionUtil;
import unnamed.ThemeEvent;

public class RecommendShowClickListener implements View.OnClickListener {
    public final RecommendShowFragment fragment;
    public final RadioGroup themeGroup;
    public final RadioGroup typeGroup;

    public RecommendShowClickListener(RecommendShowFragment fragment, RadioGroup themeGroup, RadioGroup typeGroup) {

        this.fragment = fragment;

        this.themeGroup = themeGroup;
        this.typeGroup = typeGroup;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_sure:
            case R.id.btn_sure_guide:
                EventTracker.trackEvent("首页-推荐", 13, "设置来电秀");
                // The radio groups are read only when onGranted runs, not at click time. The
                // dialog itself is dismissed straight after the request is made, whatever the
                // outcome.
                PermissionUtil.requestPermission((AppCompatActivity) fragment.getActivity(), "推荐页",
                        new PermissionUtil.Callback() {

                            @Override
                            public void onGranted(ThemeEvent event) {
                                int checkedId = themeGroup.getCheckedRadioButtonId();
                                // applyRing is true only when the ring-theme button is checked.
                                // Any other choice, including no choice (-1), gives false.
                                boolean applyRing = checkedId == R.id.radio_ring_theme;
                                checkedId = typeGroup.getCheckedRadioButtonId();
                                // Same rule for the type group: true only when the default-type
                                // button is the checked one.
                                RecommendShowFragment.setDefaultTypeSelected(fragment, checkedId == R.id.radio_type_default);
                                RecommendShowFragment.setRingThemeSelected(fragment, applyRing);
                                // With overlay permission the theme is applied at once. Without
                                // it, applying is left to whatever handles the result of request
                                // code 100.
                                if (PermissionHelper.hasOverlayPermission()) {
                                    EventTracker.trackEvent("视频详情页", 13, "设置来电秀");
                                    RecommendShowFragment.applyRingTheme(fragment, applyRing);
                                } else {
                                    // Turns off icon hiding while the user leaves to grant the
                                    // overlay permission.
                                    CallShowApplication.getCallShowApplication().setmCanHideIcon(false);
                                    DialogManager.getInstance().requestOverlayPermission(fragment, 100);
                                }
                            }

                            @Override
                            public void onDenied(ThemeEvent event) {
                            }
                        });
                // Assumes the fragment still holds a dialog when the click arrives. The reference
                // is nulled after dismissal so it is not dismissed twice.
                RecommendShowFragment.getDialog(fragment).dismiss();
                RecommendShowFragment.setDialog(fragment, null);
                break;

            case R.id.btn_close:
                EventTracker.trackEvent("首页-推荐", 13, "关闭");
                RecommendShowFragment.getDialog(fragment).dismiss();
                RecommendShowFragment.setDialog(fragment, null);
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
