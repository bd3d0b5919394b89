/*
 * Shows the "mine" screen: a fixed version label and six tappable items. Five of them open an
 * activity through the inherited openActivity, and one opens a web page through WebPageLauncher.
 * All listeners are set once in initView, after the views are bound.
 */
package com.obraren.callshow.fragment.trial;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.FeedbackActivity;
import com.obraren.callshow.activity.FixToolActivity;
import com.obraren.callshow.activity.PrivacyPolicyActivity;
import com.obraren.callshow.activity.ServiceListActivity;
import com.obraren.callshow.activity.TrialSettingActivity;
import com.obraren.callshow.base.base.BaseFragment;

import unnamed.ViewClickListener;
import unnamed.WebPageLauncher;

@SuppressLint("NonConstantResourceId")
public class TrialMineFragment extends BaseFragment{

    @BindView(R.id.tv_trial_frg_mine_app_version)
    public TextView tvVersion;

    @BindView(R.id.tv_trial_frg_mine_item_fixtool)
    public ConstraintLayout clFixTool;

    @BindView(R.id.tv_trial_frg_mine_item_suggest)
    public ConstraintLayout clSuggest;

    @BindView(R.id.tv_trial_frg_mine_item_protocol)
    public ConstraintLayout clProtocol;

    @BindView(R.id.tv_trial_frg_mine_item_privacy)
    public ConstraintLayout clPrivacy;

    @BindView(R.id.tv_trial_frg_mine_item_setting)
    public ConstraintLayout clSetting;

    @BindView(R.id.tv_trial_frg_mine_item_more_callshow)
    public TextView tvMoreCallShow;

    /**
     * SetTextI18n is suppressed because the version label below is set from a string literal
     * rather than a resource.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Bundle savedInstanceState) {
        // The version text is fixed in code, so it does not follow the installed package version
        // by itself.
        tvVersion.setText("版本1.0.5.1");
        clFixTool.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // requireView() throws if the fragment has no view; clicks arrive from that view,
                // so it exists when this runs.
                openActivity(requireView(), FixToolActivity.class);
            }
        });
        clSuggest.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                openActivity(requireView(), FeedbackActivity.class);
            }
        });
        clProtocol.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                openActivity(requireView(), ServiceListActivity.class);
            }
        });
        clPrivacy.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                openActivity(requireView(), PrivacyPolicyActivity.class);
            }
        });
        clSetting.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                openActivity(requireView(), TrialSettingActivity.class);
            }
        });
        // Unlike the rows above, this item passes a context and a page code to WebPageLauncher
        // instead of an activity class.
        tvMoreCallShow.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // requireContext throws if the fragment is detached.
                WebPageLauncher.launch(WebPageLauncher.CODE_CALL_SHOW,
                        requireContext());
            }
        });
    }


    @Override
    public int getLayoutId() {
        // Layout id handed to the base class; the binding requires all seven bound ids to be
        // present in it.
        return R.layout.fragment_trial_mine;
    }
}
