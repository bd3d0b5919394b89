/*
 * Shows the user's liked themes in a three-column grid and shows an empty-state view when there
 * are none. initWidgets runs initView before initData because initData hands the list to the
 * adapter and registers an observer on it, so the adapter must already exist. This class only ever
 * sets the empty view to VISIBLE and never hides it again.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obraren.callshow.R;
import com.obraren.callshow.adapter.MineLikeAdapter;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.view.EmptyView;

import java.util.List;

import unnamed.EventTracker;
import unnamed.LikeDataProvider;

public class MineLikeVideoFragment extends BaseFragment {

    @BindView(R.id.rcy_like)
    public RecyclerView mRcyLike;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    public MineLikeAdapter mAdapter;
    public List<ThemeData> mThemeList;

    /**
     * Static accessor that gives code outside the class the fragment's adapter; it returns null if
     * called before initView has run.
     */
    public static MineLikeAdapter getAdapter(MineLikeVideoFragment fragment) {
        return fragment.mAdapter;
    }

    private void initData() {
        mThemeList = LikeDataProvider.getLikedThemes();
        mAdapter.setThemes(mThemeList);
        // Only onChanged is overridden, so the empty check runs after full data-set notifications
        // only. Item-range notifications such as item removals never trigger it.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mAdapter.getItemCount() <= 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Covers the first load: a null or empty list shows the empty view at once, without
        // waiting for an adapter notification.
        if (mThemeList == null || mThemeList.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRcyLike.setLayoutManager(gridLayoutManager);
        mAdapter = new MineLikeAdapter(getActivity());
        mRcyLike.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_like_video;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState) {
        initView();
        initData();
        EventTracker.trackPage("我喜欢的", "");
    }
}
