/*
 * Builds the top-level tabs into three parallel lists (titles, fragments and jump codes) and then
 * hands the lists to a pager adapter. The adapter reads the lists by position. The tab bar mirrors
 * the pager, and the launching intent's jump code picks the tab that shows first. A later intent
 * re-selects a tab the same way. The tabs must all be added before the adapter is set. The back
 * key goes to the current tab first, and the activity only handles it if the tab does not.
 */
package com.obraren.callshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.fragment.trial.TrialMusicFragment;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.fragment.NewsFragment;
import com.obraren.callshow.fragment.RecommendShowFragment;
import com.obraren.callshow.fragment.trial.TrialCustomSetWallPaper;
import com.obraren.callshow.fragment.trial.TrialHomeFragment;
import com.obraren.callshow.fragment.trial.TrialMineFragment;
import com.obraren.callshow.fragment.SceneSdkWebFragment;
import com.obraren.callshow.fragment.SimpleKSShortVideoFragment;
import com.obraren.callshow.fragment.SimpleMineFragment;
import com.obraren.callshow.fragment.TabWebFragment;
import com.obraren.callshow.fragment.TaskCenterFragment;
import com.obraren.callshow.fragment.trial.TrialMineFrg;
import com.obraren.callshow.fragment.trial.TrialRingFrg;
import com.obraren.callshow.fragment.trial.TrialSearchRingFrg;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.MainTabViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.WebPageLauncher;

/**
 * The app's first screen: a pager of the top-level tabs under a tab bar. The store-check (trial)
 * look and the normal look hold different tabs.
 */
public class MainActivity extends BaseActivity {
    /** A WebPageLauncher jump code (7 call-show home, 105 ring) naming the tab to show. */
    public static final String EXTRA_JUMP_CODE = "jumpCode";

    MainTabViewPager mViewPager;
    TabLayout mTabLayout;
    View mTabLine;

    /**
     * These three lists stay parallel: index i in each one describes tab i. addTab is the only
     * method that writes to them, so they always have the same length, and the adapter, the jump
     * lookup and the back key all index them by pager position.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<CharSequence> mTitles = new ArrayList<>();
    /**
     * A tab that no jump code can reach holds -1 here.
     */
    private final List<Integer> mJumpCodes = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The store-check flag is read once, when the view is built, so the tab set does not
        // change while this activity lives.
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            initTrialTabs();
        } else {
            initNormalTabs();
        }
        // Keeps every tab's page alive once it has been created, so switching tabs does not tear a
        // tab down. For example, seven tabs give a limit of 7, and an empty list still gives 1.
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
        // setupWithViewPager creates one tab per page from getPageTitle, so mTitles must already
        // be filled at this point.
        mTabLayout.setupWithViewPager(mViewPager);
        // This runs after the adapter is set so that setCurrentItem has pages to move to.
        selectJumpTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectJumpTab(intent);
    }

    private void selectJumpTab(Intent intent) {
        // Takes the first tab whose jump code equals the intent's extra. A missing extra reads as
        // 0, which no tab uses, so the current tab stays. In the normal look the ring code matches
        // no tab either, so a ring jump leaves the pager where it is.
        int index = mJumpCodes.indexOf(intent.getIntExtra(EXTRA_JUMP_CODE, 0));
        if (index >= 0) {
            mViewPager.setCurrentItem(index);
        }
    }

    private void initTrialTabs() {
        addTab(R.string.tab_home, TrialHomeFragment.newInstance(), WebPageLauncher.CODE_CALL_SHOW);
        addTab(R.string.tab_trial_ring, new TrialRingFrg(), WebPageLauncher.CODE_RING);
        addTab(R.string.tab_trial_music, new TrialMusicFragment());
        addTab(R.string.tab_trial_search_ring, new TrialSearchRingFrg());
        addTab(R.string.tab_custom_wallpaper, new TrialCustomSetWallPaper());
        addTab(R.string.trial_tab_mine, new TrialMineFragment());
        addTab(R.string.tab_trial_mine, new TrialMineFrg());
    }

    private void initNormalTabs() {
        addTab(R.string.tab_recommend, new RecommendShowFragment(), WebPageLauncher.CODE_CALL_SHOW);
        // Both web tabs build their page addresses on this base URL.
        String server = RequestUtil.getBaseUrl();
        addTab(R.string.tab_short_video, new SimpleKSShortVideoFragment());
        // The idiom tab's redirect entry is itself JSON text holding a title and a page address.
        // quote escapes the address inside that text, and withRedirect then quotes the whole entry
        // again as one string in the array.
        addTab(R.string.tab_idiom, withRedirect(new SceneSdkWebFragment(), "{\"param\":{\"title\":\"成语答题\",\"htmlUrl\":"
                + JSONObject.quote(server + "/scenead-frontend/idiom.html") + "}}"));
        addTab(R.string.tab_news, new NewsFragment());
        // The web tab's entry is just the page address.
        addTab(R.string.tab_web, withRedirect(new TabWebFragment(), server + "/callshow-front/activity.html"));
        addTab(R.string.tab_task, new TaskCenterFragment());
        addTab(R.string.tab_mine, new SimpleMineFragment());
    }

    /** Gives a web tab its redirectDto argument: a redirectUrl list of the one entry. */
    private static Fragment withRedirect(Fragment fragment, String entry) {
        Bundle args = new Bundle();
        // The entry is quoted, so it is always stored as a JSON string element, even when it is
        // JSON text itself.
        args.putString("redirectDto", "{\"redirectUrl\":[" + JSONObject.quote(entry) + "]}");
        // The arguments are set before any fragment manager sees the fragment, because every tab
        // is built before the adapter exists.
        fragment.setArguments(args);
        return fragment;
    }

    private void addTab(int titleId, Fragment fragment) {
        // -1 marks a tab that selectJumpTab never selects.
        addTab(titleId, fragment, -1);
    }

    /** A tab that WebPageLauncher.launch(jumpCode, context) opens. */
    private void addTab(int titleId, Fragment fragment, int jumpCode) {
        mTitles.add(getString(titleId));
        mFragments.add(fragment);
        mJumpCodes.add(jumpCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current tab (a web page) may take the back key for its own history.
        if (!mFragments.isEmpty()) {
            // The pager position indexes mFragments directly, because the adapter serves pages
            // from this same list.
            Fragment current = mFragments.get(mViewPager.getCurrentItem());
            // Only BaseFragment tabs are asked; if a tab returns true, the key is treated as
            // handled and the activity never sees it.
            if (current instanceof BaseFragment && ((BaseFragment) current).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
