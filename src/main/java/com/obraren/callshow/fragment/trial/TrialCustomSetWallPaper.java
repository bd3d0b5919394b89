/*
 * Lists videos stored on the device in a two-column grid and opens SetCustomWallpaperActivity for
 * the tapped one. Loading needs storage permission on Android M and later. It runs from initData
 * when the page is already visible, or from setUserVisibleHint whenever the page shows with an
 * empty list. refreshVideos lets the permission callback reach the private loader.
 */
package com.obraren.callshow.fragment.trial;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.VideoSelectActivity;
import com.obraren.callshow.activity.trial.SetCustomWallpaperActivity;
import com.obraren.callshow.adapter.VideoSelectAdapter;
import com.obraren.callshow.base.base.BaseFragment;

import unnamed.CallActions;
import unnamed.DataHolder;
import unnamed.PermissionUtil;
import unnamed.ToastUtil;

@SuppressLint("NonConstantResourceId")
public class TrialCustomSetWallPaper extends BaseFragment {

    @BindView(R.id.rcy_video)
    public RecyclerView mRcyVideo;

    @BindView(R.id.no_data_view)
    public View mNoDataView;

    public VideoSelectAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trial_custom_set_wallpaper;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // 状态栏字体、图标颜色(黑色)
        BarUtils.setStatusBarLightMode(requireActivity(), true);

        // The adapter must exist before any load, since loadVideoList writes into it.
        initView();
        // Shown before its view was made: the hint found no list to fill.
        if (getUserVisibleHint()) {
            requestStoragePermission();
        }
    }

    private void initView() {

        mRcyVideo.setNestedScrollingEnabled(false);

        final GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        mRcyVideo.setLayoutManager(layoutManager);

        // Spacing is added on the inner side of each column and above every item.
        mRcyVideo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(
                    @NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                super.getItemOffsets(outRect, view, parent, state);

                GridLayoutManager.LayoutParams params =
                        (GridLayoutManager.LayoutParams) view.getLayoutParams();

                // The left cell (span 0) gets a 9dp right gap and the right cell (span 1) a 9dp
                // left gap, so columns sit 18dp apart with no extra outer margin.
                switch (params.getSpanIndex()) {
                    case 0:
                        outRect.right = SizeUtils.dp2px(9F);
                        break;

                    case 1:
                        outRect.left = SizeUtils.dp2px(9F);
                        break;
                }

                outRect.top = SizeUtils.dp2px(17F);
            }
        });

        // Starts with no data, so the list stays empty until loadVideoList fills it.
        adapter = VideoSelectAdapter.newInstance(null);
        adapter.setSelectType(VideoSelectActivity.VIDEO_SELECT_TYPE);

        // Checkboxes are hidden, so a tap opens the wallpaper screen at once instead of marking a
        // selection.
        adapter.setShowCheckBox(false);

        mRcyVideo.setAdapter(adapter);

        adapter.setOnVideoSelectListener((info, selected) -> {
            SetCustomWallpaperActivity.start(
                    requireActivity(), info.getPath(), 2);
        });
    }

    private void requestStoragePermission() {

        // Below Android M, permissions are granted at install, so the list loads directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PermissionUtil.requestPermission(Manifest.permission_group.STORAGE,
                        requireActivity(), new PermissionUtil.PermissionCallback() {

                            @Override
                            public void onGranted() {
                                refreshVideos(TrialCustomSetWallPaper.this);
                            }

                            @Override
                            public void onDenied() {
                                // On denial the list is not loaded, and the no-data view keeps its
                                // current state.
                                ToastUtil.show("申请权限失败，请稍后再尝试");
                            }
                        });
            } catch (Exception e) {
                // If the request itself throws, loading goes ahead without the permission result.
                e.printStackTrace();
                loadVideoList();
            }
        } else {
            loadVideoList();
        }
    }

    private void loadVideoList() {

        CallActions.queryLocalVideos(requireContext(), list -> {

            // A null or empty result shows the no-data view; a non-empty result fills the adapter
            // and hides that view.
            if (list != null && !list.isEmpty()) {
                adapter.setVideos(list);
                mNoDataView.setVisibility(View.GONE);

            } else {
                mNoDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            // Asks again only when the adapter's list is still empty, so a filled list is not
            // reloaded each time the page shows.
            DataHolder.of(adapter).map(VideoSelectAdapter::getData).ifPresent(list -> {

                if (list.isEmpty()) {
                    requestStoragePermission();
                }
            });
        }
    }

    /**
     * A static route to the private loadVideoList, used by the anonymous permission callback.
     */
    public static void refreshVideos(TrialCustomSetWallPaper fragment) {
        fragment.loadVideoList();
    }
}
