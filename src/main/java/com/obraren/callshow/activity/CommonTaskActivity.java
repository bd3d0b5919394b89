/*
 * Hosts one full-screen fragment chosen by a redirect type in the intent's "jumpStr" JSON. Types
 * 102, 104 and 4 each add a different fragment, and any other type leaves only the back button.
 * The fragment container is stretched up under the status bar and padded back down, and the back
 * button finishes the page.
 */
package com.obraren.callshow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.fragment.CustomSettingFragment;
import com.obraren.sceneadsdk.support.functions.idiom_answer.IdiomAnswerFragment;
import com.obraren.sceneadsdk.support.functions.sign_fuli.fragment.SceneSdkSignFragment;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatusBarHeightUtil;
import unnamed.StatusBarUtil;

public class CommonTaskActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    public ImageView mBtnBack;

    @SensorsDataInstrumented
    private void onClick(View view) {
        // Reached only through the lambda set in initView, so the id check sees only the back
        // button. Click tracking runs after it.
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_task;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarDarkText(this, false);
        View fragmentContainer = findViewById(R.id.fragment_container);
        // Posted so it runs once the view is attached, and skipped if the page is already going
        // away by then.
        fragmentContainer.post(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            int statusBarHeight = StatusBarHeightUtil.getStatusBarHeight(getActivity().getResources());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The negative margin pulls the container up by the status bar height, and the equal
            // padding keeps its content below the bar: for example, 24 px up and 24 px of padding.
            lp.topMargin = -statusBarHeight;
            fragmentContainer.setLayoutParams(lp);
            fragmentContainer.setPadding(0, statusBarHeight, 0, 0);
        });
        // A recreated activity gets its page back from the saved state.
        if (savedInstanceState == null) {
            loadFragmentByRedirect();
        }
        mBtnBack.setOnClickListener(view -> onClick(view));
    }


    /**
     * 通过跳转类型加载Fragment
     */
    private void loadFragmentByRedirect() {
        String param = getIntent().getStringExtra("jumpStr");

        JSONObject jsonObject = null;
        try {
            // A missing extra becomes the text "null", which is not a JSON object, so it ends in
            // the catch.
            jsonObject = new JSONObject(String.valueOf(param));
            // A missing or non-numeric type reads as 0 and falls to the default case, which adds
            // no fragment.
            int type = jsonObject.optInt("redirectType");
            jsonObject.optString("redirectId");
            switch (type) {
                // commitAllowingStateLoss does not throw if the state was already saved, though
                // the transaction may then be lost.
                case 102:
                    //成语涨知识
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, IdiomAnswerFragment.newInstance()).commitAllowingStateLoss();
                    break;
                case 104:
                    //自定义设置
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, new CustomSettingFragment()).commitAllowingStateLoss();
                    break;
                case 4:
                    //日签
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, SceneSdkSignFragment.newInstance()).commitAllowingStateLoss();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Malformed or missing JSON leaves the page empty apart from the back button.
            e.printStackTrace();
        }

    }
}
