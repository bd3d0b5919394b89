/*
 * Shows the user's liked themes in a three-column grid, with an empty-state view and a tip asking
 * the user to turn on notifications. initView runs the steps in a fixed order: light status bar,
 * then initRecyclerView, which also sets up the action bar and the tip and creates the adapter,
 * then loadLikeList, which fills that adapter. onResume checks the notification permission again
 * so the tip reflects the current setting each time the page returns. The action-bar back button
 * and the system back key both reach goBack, which logs a click event and finishes.
 */
package com.obraren.callshow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.MineLikeAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.EmptyView;

import java.util.List;

import unnamed.EventTracker;
import unnamed.LikeDataProvider;
import unnamed.NotificationUtils;
import unnamed.StatusBarUtil;

/**
 * 我喜欢的
 */
public class MineLikeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.rcy_like)
    public RecyclerView mRcyLike;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.fl_notify_tips)
    public FrameLayout flNotifyTipsLayout;

    /**
     * Created in initRecyclerView; loadLikeList uses it at once, so initRecyclerView has to run
     * first.
     */
    public MineLikeAdapter adapter;
    /**
     * Holds whatever the provider returned, which may be null; loadLikeList treats null and empty
     * the same way.
     */
    public List<ThemeData> likeList;

    /**
     * 点击返回
     */
    private void goBack() {
        EventTracker.trackClick("我喜欢的", "返回", "");
        finish();
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        mActionBar.setTitle("我喜欢的");
        mActionBar.setBackButtonOnClickListener(this);
    }

    /**
     * 加载喜欢的列表
     */
    private void loadLikeList() {
        likeList = LikeDataProvider.getLikedThemes();
        adapter.setData(likeList);
        // The observer only reacts to later data-set changes, and only by showing the empty view
        // when the adapter's count is zero or less.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (adapter.getItemCount() <= 0) mEmptyView.setVisibility(View.VISIBLE);
            }
        });
        // The observer does not fire for the initial setData here, so the first state is checked
        // directly; for example, an empty list from the provider shows the empty view right away.
        if (likeList == null || likeList.isEmpty()) mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        initActionBar();
        // The tip is shown only while notifications are disabled: enabled gives GONE, disabled
        // gives VISIBLE.
        int visibility = NotificationUtils.isNotificationEnabled(this) ? View.GONE : View.VISIBLE;
        flNotifyTipsLayout.setVisibility(visibility);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRcyLike.setLayoutManager(layoutManager);
        adapter = new MineLikeAdapter(this);
        mRcyLike.setAdapter(adapter);
    }

    /**
     * 点击开启通知权限
     */
    @OnClick(R.id.iv_switcher)
    public void onNotifyOpenClick(View v) {
        // Opens the system notification settings; the tip's visibility is recomputed in onResume
        // when the user comes back.
        NotificationUtils.openNotificationSettings(this);
        EventTracker.trackClick("我喜欢的", "开启通知权限", "");
    }

    @Override
    public void onBackPressed() {
        // The system back is handled first, then goBack logs the back click and calls finish.
        super.onBackPressed();
        goBack();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back view has an action; clicks on any other view are only tracked below.
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this, true);
        initRecyclerView();
        loadLikeList();
        EventTracker.trackPageView("我喜欢的", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_like;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is set to null by the binding's unbind, so the guard keeps a late resume from
        // dereferencing it.
        if (flNotifyTipsLayout != null) {
            int visibility = NotificationUtils.isNotificationEnabled(this) ? View.GONE : View.VISIBLE;
            flNotifyTipsLayout.setVisibility(visibility);
        }
    }
}
