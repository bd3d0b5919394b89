/*
 * Hosts a news feed in a container that is pulled up under the status bar. The feed is loaded into
 * that container through the child fragment manager, and only the first time the tab becomes
 * visible.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.BaiduNewsActivity;
import com.obraren.callshow.base.base.BaseFragment;

import unnamed.StatusBarHeightUtil;

public class NewsFragment extends BaseFragment {

    @BindView(R.id.fragment_news_container)
    public FrameLayout mFrameLayout;
    public boolean loaded = false;
    public boolean resumed = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState) {
        View view = findViewById(R.id.fragment_news_container);
        // Posting runs the lambda later from the UI thread's message queue, after initWidgets
        // returns, so the margin is applied on a later pass.
        view.post(() -> {
            // The posted action may run after the fragment is detached.
            if (getActivity() == null) {
                return;
            }
            int statusbarHeight = StatusBarHeightUtil.getStatusBarHeight(getResources());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A negative top margin equal to the status bar height moves the container up by that
            // amount. For example, a 72 px bar gives topMargin -72, so the content starts behind
            // the status bar.
            lp.topMargin = -statusbarHeight;
            view.setLayoutParams(lp);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The feed is asked for once, the first time the tab is shown.
        if (isVisibleToUser && !loaded) {
            // The flag is set before the load call, so later visible hints never request the feed
            // again, even if this load fails.
            loaded = true;
            BaiduNewsActivity.loadInfoFeed(getActivity(), getChildFragmentManager(), R.id.fragment_news_container);
        }
    }
}
