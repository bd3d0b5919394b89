/*
 * Shows liked items in two tabs, videos at position 0 and rings at position 1, with the same
 * notification tip and back handling as the single-list page. initView sets up the title bar and
 * tip, then reads the requested tab from the intent into currentPage. The pager and the tabs are
 * built in onResume, not in initView, so the requested page is applied when the page first
 * resumes. onPageSelected keeps currentPage up to date, so every later resume rebuilds the pager
 * on the tab the user last chose.
 */
package com.obraren.callshow.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.FragmentAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.view.NonSwipeableViewPager;
import com.obraren.callshow.fragment.MineLikeRingFragment;
import com.obraren.callshow.fragment.MineLikeVideoFragment;
import com.obraren.callshow.view.CommonActionBar;

import java.util.ArrayList;

import unnamed.EventTracker;
import unnamed.NotificationUtils;
import unnamed.StatusBarUtil;

/**
 * 我喜欢的来电秀
 */

public class MineLikeRingActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.fl_notify_tips)
    public FrameLayout flNotifyTipsLayout;

    @BindView(R.id.tablayout)
    public SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    public NonSwipeableViewPager mViewPager;

    /**
     * Replaced with a new adapter and new fragments on every onResume.
     */
    public FragmentAdapter pagerAdapter;
    public String[] tabTitles;
    /**
     * Raw "type" extra from the intent; only used to pick the start page.
     */
    public int selectedType = 0;
    /**
     * Pager position to open, always 0 or 1; set from the intent, then by page selection.
     */
    public int currentPage = 0;

    /**
     * The values match the pager positions, since initViewPager adds the video fragment first and
     * the ring fragment second.
     */
    public interface TabType {
        int TYPE_VIDEO = 0;
        int TYPE_RING = 1;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this, true);
        initTopViews();
        readIntentType();
        EventTracker.trackPageView("我喜欢的", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_like_ring;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (flNotifyTipsLayout != null) {
            int visibility = NotificationUtils.isNotificationEnabled(this) ? View.GONE : View.VISIBLE;
            flNotifyTipsLayout.setVisibility(visibility);
        }
        // The pager gets its adapter before the tab layout is attached to it. Example: the user
        // picks the ring tab (currentPage becomes 1), leaves, and returns; the rebuilt pager opens
        // on the ring tab again.
        initViewPager();
        initTabLayout();
    }

    /**
     * 点击返回
     */
    private void goBack() {
        EventTracker.trackClick("我喜欢的", "返回", "");
        finish();
    }

    private void readIntentType() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no "type" extra the default is TYPE_VIDEO, which gives page 0.
            selectedType = intent.getIntExtra("type", TabType.TYPE_VIDEO);
            // Only 0 and 1 are valid positions, so any non-video type maps to 1. onResume opens it.
            currentPage = selectedType != TabType.TYPE_VIDEO ? 1 : 0;
        }
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        mActionBar.setTitle("我的收藏");
        mActionBar.setBackButtonOnClickListener(this);
    }

    private void initTabLayout() {
        // Titles are in the same order as the fragments: index 0 video, index 1 ring.
        tabTitles = new String[]{"视频列表", "铃声列表"};
        mTabLayout.setViewPager(mViewPager, tabTitles);
        mTabLayout.setTextsize(17);
        mTabLayout.setTextSelectColor(Color.parseColor("#333333"));
        mTabLayout.setTextUnselectColor(Color.parseColor("#666666"));
        mTabLayout.setTabPadding(10);
    }

    private void initTopViews() {
        initActionBar();
        int visibility = NotificationUtils.isNotificationEnabled(this) ? View.GONE : View.VISIBLE;
        flNotifyTipsLayout.setVisibility(visibility);
    }

    private void initViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Add order sets the positions that TabType and currentPage refer to.
        fragments.add(new MineLikeVideoFragment());
        fragments.add(new MineLikeRingFragment());
        mViewPager.setSwipeable(true);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Lets onPageSelected record the user's tab so the next rebuild keeps it.
        mViewPager.addOnPageChangeListener(this);
        // Called after setAdapter so the pager has pages to move to.
        mViewPager.setCurrentItem(currentPage);
    }

    /**
     * 点击开启通知权限
     */
    @OnClick(R.id.iv_switcher)
    public void onNotifyOpenClick(View v) {
        NotificationUtils.openNotificationSettings(this);
        EventTracker.trackClick("我喜欢的", "开启通知权限", "");
    }

    @Override
    public void onBackPressed() {
        // System back runs first, then goBack logs the click and finishes.
        super.onBackPressed();
        goBack();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
        }
        // Every click is reported to the analytics helper, whether or not it matched a case above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The only page callback in use; scroll callbacks are left empty.
        this.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
