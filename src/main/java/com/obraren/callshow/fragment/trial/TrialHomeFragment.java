/*
 * Builds the home screen: a pager with a featured page and a recommended page under a sliding tab
 * strip whose selected title is larger and bold. initView sets up the adapter and pages first,
 * then the tabs and their page listener, then the first selection and style; visibility hints are
 * passed on to the adapter's current page.
 */
package com.obraren.callshow.fragment.trial;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.FragmentAdapter;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.fragment.RecommendShowFragment;

import java.util.ArrayList;

import unnamed.DataHolder;

/**
 * 首页fragment，包含精选和推荐两个标签页
 */
@SuppressLint("NonConstantResourceId")
public class TrialHomeFragment extends BaseFragment{

    @BindView(R.id.tl_trial_home_top)
    public SlidingTabLayout slidingTabLayout;

    @BindView(R.id.vp_trial_home_content)
    public ViewPager viewPager;


    public FragmentAdapter pagerAdapter;
    /**
     * List order in initPager makes this page 0 and the recommended page 1, matching the titles
     * given in initTabs.
     */
    public final FeaturedShowFragment featuredFragment = new FeaturedShowFragment();

    public final RecommendShowFragment recommendFragment = new RecommendShowFragment();


    public TrialHomeFragment() {
    }

    public static TrialHomeFragment newInstance() {
        return new TrialHomeFragment();
    }

    private void initTabs() {
        slidingTabLayout.setViewPager(viewPager, new String[]{"精选", "推荐"});
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 选中的标签放大加粗，另一个标签恢复常规样式
     */
    private void updateTabStyle(int position) {
        DataHolder.of(slidingTabLayout.getTitleView(position)).ifPresent(view -> {

            view.setTextSize(20);
            view.setTypeface(null, Typeface.BOLD);

            view.setTextColor(getResources().getColor(R.color.white));
            // With two tabs the other is the opposite index: position 1 styles tab 1 at size 20,
            // bold and white, and tab 0 at size 18, normal and white_90.
            int nextIndex = position == 0 ? 1 : 0;
            DataHolder.of(slidingTabLayout.getTitleView(nextIndex)).ifPresent(nextView -> {
                nextView.setTextSize(18);
                nextView.setTypeface(null, Typeface.NORMAL);

                nextView.setTextColor(getResources().getColor(R.color.white_90));
            });
        });

    }


    private void initPager() {
        // The child fragment manager ties both pages to this fragment's lifecycle rather than the
        // activity's.
        pagerAdapter = new FragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        ArrayList<Fragment> list = new ArrayList<>(3);
        list.add(featuredFragment);
        list.add(recommendFragment);
        pagerAdapter.setFragments(list);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initPager runs first so the pager already holds its adapter and both pages when the tab
        // strip is attached.
        initPager();
        initTabs();
        viewPager.setCurrentItem(0);
        // A fresh pager is already at item 0, so setCurrentItem(0) fires no onPageSelected, and
        // the first style is applied directly.
        updateTabStyle(viewPager.getCurrentItem());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The system can deliver the hint before initView has created the adapter, and no page may
        // be current yet, so both are null-checked.
        if (pagerAdapter != null && pagerAdapter.currentFragment != null) {
            pagerAdapter.currentFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trial_home;
    }
}
