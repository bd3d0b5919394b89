package com.obraren.callshow.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.fragment.NewsFragment;
import com.obraren.callshow.fragment.RecommendShowFragment;
import com.obraren.callshow.fragment.trial.TrialHomeFragment;
import com.obraren.callshow.view.MainTabViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's first screen: a pager of the top-level tabs under a tab bar. The store-check (trial)
 * look and the normal look hold different tabs.
 */
public class MainActivity extends BaseActivity {
    MainTabViewPager mViewPager;
    TabLayout mTabLayout;
    View mTabLine;

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<CharSequence> mTitles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            initTrialTabs();
        } else {
            initNormalTabs();
        }
        mViewPager.setOffscreenPageLimit(Math.max(1, mFragments.size()));
        // The tabs rely on setUserVisibleHint to learn when they are shown.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initTrialTabs() {
        addTab(R.string.tab_home, TrialHomeFragment.newInstance());
    }

    private void initNormalTabs() {
        addTab(R.string.tab_recommend, new RecommendShowFragment());
        addTab(R.string.tab_news, new NewsFragment());
    }

    private void addTab(int titleId, Fragment fragment) {
        mTitles.add(getString(titleId));
        mFragments.add(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current tab (a web page) may take the back key for its own history.
        if (!mFragments.isEmpty()) {
            Fragment current = mFragments.get(mViewPager.getCurrentItem());
            if (current instanceof BaseFragment && ((BaseFragment) current).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
