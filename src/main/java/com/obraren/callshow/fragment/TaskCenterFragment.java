/*
 * Fills the task center's three TaskView lists with rows and keeps the header's user info current.
 * initView gives each row a click action: it starts a page directly, opens the bind page with a
 * request code, or goes through openTask to CommonTaskActivity with a redirect type. loadData
 * requests the user info, passes it (or null) to the header, and then ends a pull refresh.
 * onActivityResult calls loadData again after a successful bind. The view fields are public and
 * never assigned in this file, so they must be bound before initView or loadData runs.
 */
package com.obraren.callshow.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.BaiduNewsActivity;
import com.obraren.callshow.activity.CommonTaskActivity;
import com.obraren.callshow.activity.FuLiActivity;
import com.obraren.callshow.activity.WechatBindActivity;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.bean.UserData;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.TaskHeaderView;
import com.obraren.callshow.view.TaskView;

/**
 * 任务中心: the user's head, and the new-user, daily and recommended tasks, each opening the page
 * that does it. A pull down reloads the user's info.
 */
public class TaskCenterFragment extends BaseFragment {
    /**
     * The request code given to the bind page; onActivityResult reloads the user info only for
     * this code together with RESULT_OK.
     */
    public static final int REQUEST_BIND_WECHAT = 1301;

    public SmartRefreshLayout mSmartRefreshLayout;
    public TaskHeaderView mTaskHeaderView;
    public TaskView mTaskNewUserView;
    public TaskView mTaskDaily;
    public TaskView mTaskRecommend;
    public LinearLayout mTaskContainer;
    public View mMaskView;
    public Group mGroupCoinIncrease;
    public LottieAnimationView mLottieCoin;
    public TextView mTvAddCoin;
    public TextView mTvAddCoinTips;
    public ImageView mIvFlyCoin1;
    public ImageView mIvFlyCoin2;
    public ImageView mIvFlyCoin3;
    public ImageView mIvFlyCoin4;
    public ImageView mIvFlyCoin5;
    public NestedScrollView mScrollView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The refresh indicator stays visible until loadData's callback calls finishRefresh.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        mTaskNewUserView.setTitle("新人任务");
        // Started with this fragment and REQUEST_BIND_WECHAT, which is the code onActivityResult
        // looks for.
        mTaskNewUserView.addTask("绑定微信", "去绑定",
                v -> WechatBindActivity.start(this, "任务中心", 0, REQUEST_BIND_WECHAT));
        mTaskDaily.setTitle("日常任务");
        mTaskDaily.addTask("每日签到", "去签到", v -> openTask(4));
        mTaskDaily.addTask("现金签到", "去签到", v -> openActivity(v, FuLiActivity.class));
        mTaskDaily.addTask("成语答题", "去答题", v -> openTask(102));
        mTaskRecommend.setTitle("推荐任务");
        mTaskRecommend.addTask("看资讯", "去看看", v -> openActivity(v, BaiduNewsActivity.class));
        mTaskRecommend.addTask("自定义设置", "去设置", v -> openTask(104));
    }

    /** Opens CommonTaskActivity on the task page of the given redirect type. */
    private void openTask(int redirectType) {
        Intent intent = new Intent(getContext(), CommonTaskActivity.class);
        // Builds a one-field JSON object by string concatenation: openTask(102) sends
        // {"redirectType":102}.
        intent.putExtra("jumpStr", "{\"redirectType\":" + redirectType + "}");
        startActivity(intent);
    }

    @Override
    public void loadData() {
        RequestUtil.request("/callshow-account/api/user/userInfo", UserData.class, null, result -> {
            // When the header is null, nothing is updated, and finishRefresh is not called either.
            if (mTaskHeaderView != null) {
                // A failed or empty response gives the header null.
                mTaskHeaderView.setUserInfo(result.map(UserData::getData).orElse(null));
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_WECHAT && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }
}
