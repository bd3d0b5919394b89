/*
 * The screen where the user starts a local call show: tapping the upload button or its surrounding
 * group opens the video picker, another button opens a web page, and the action bar's back button
 * finishes the activity. The annotated click methods are wired by the binding class, while the
 * back button's listener is set in initActionBar. Page views and clicks are reported through
 * EventTracker.
 */
package com.obraren.callshow.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.LocalVideoUploadActivity;
import com.obraren.callshow.activity.VideoSelectActivity;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.view.CommonActionBar;

import unnamed.EventTracker;
import unnamed.Environment;
import unnamed.WebPageLauncher;

public class MakeLocalCallShowFragment extends BaseFragment {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_make_local_callshow;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        initView();

        EventTracker.trackPageView("来电秀选择页", "");
    }

    /**
     * The button and the surrounding group both open the picker. The request code is the same one
     * the set-complete page uses for re-choosing.
     */
    @OnClick({R.id.btn_upload_video, R.id.group_upload})
    public void onUploadClick(View view) {
        // The picker is started on the activity, so the result arrives in the activity's
        // onActivityResult, not in this fragment.
        getActivity().startActivityForResult(new Intent(getActivity(), VideoSelectActivity.class), LocalVideoUploadActivity.REQUEST_VIDEO_PICK);
        EventTracker.trackClick("来电秀选择页", "选择视频", "");
    }

    @OnClick(R.id.iv_to_make)
    public void onToMakeClick(View view) {
        // 去制作来电秀
        String domain = Environment.isTest() ? "http://test.showpages.example" : "http://showpages.example";
        // Environment.isTest picks the test host or the live host; the path and query are the same
        // for both.
        String url = domain + "/frontend_callshow_service/common?appid=1&funid=12&shownav=0&hasnav=0";

        WebPageLauncher.launch(getActivity(), url, true, true,
                Color.parseColor("#1C0F2D"));

        EventTracker.trackClick("来电秀选择页", "去体验", "");
    }

    private void initView() {
        initActionBar();
    }

    private void initActionBar() {
        mActionBar.setTitle("自制来电秀");
        // Only the back button is wired here, because the action bar's action button is not used
        // on this page.
        mActionBar.setBackButtonOnClickListener(this::onClick);
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only iv_back finishes the activity and records a click; for any other id, only the
        // trailing trackViewOnClick call runs.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                EventTracker.trackClick("来电秀选择页", "返回", "");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
