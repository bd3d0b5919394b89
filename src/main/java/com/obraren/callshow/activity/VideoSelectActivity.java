/*
 * Shows the device's local videos in a three-column grid so the user can pick one, hands the pick
 * to a review screen, and passes that screen's reply back to whoever started this page. initView
 * builds the views first. On Android 6.0 and later it then asks for storage permission before
 * loadVideoList fills the adapter; on older systems, or if the request throws, it loads straight
 * away. Tapping a video opens one of two review screens with request code 2. onActivityResult
 * forwards only a RESULT_OK reply that carries data, through returnVideoPath, which sets this
 * activity's result and closes it.
 */
package com.obraren.callshow.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.trial.SetCustomWallpaperActivity;
import com.obraren.callshow.adapter.VideoSelectAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.VideoInfo;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.EmptyView;

import java.io.Serializable;

import unnamed.CallActions;
import unnamed.EventTracker;
import unnamed.PermissionUtil;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;

/**
 * 选择本地视频界面
 */
@SuppressLint("NonConstantResourceId")
public class VideoSelectActivity extends BaseActivity {

    public static final int VIDEO_SELECT_TYPE = 1;

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.rcy_video)
    public RecyclerView mRcyVideo;
    @BindView(R.id.no_data_view)
    public View mNoDataView;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.btn_go_redord)
    public View mBtnGoRecord;

    /**
     * Created in setupViews with no initial data and filled later by loadVideoList.
     */
    public VideoSelectAdapter videoAdapter;
    public VideoInfo selectedVideo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_select;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run first, because every branch below can reach loadVideoList, which writes into
        // videoAdapter and mNoDataView.
        setupViews();
        // 请求存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PermissionUtil.requestPermission("android.permission-group.STORAGE", this, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        loadVideoList();
                    }

                    @Override
                    public void onDenied() {
                        // On denial the list is never loaded, so the grid stays empty and the
                        // no-data view keeps whatever visibility the layout gives it.
                        ToastUtil.showToast("申请权限失败，请稍后再尝试");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // If asking for the permission throws, the list is loaded anyway rather than
                // leaving the page blank.
                loadVideoList();
            }
        } else {
            loadVideoList();
        }

        StatusBarUtil.setTranslucentStatusBar(this, false);
        // 本地视频选择页 -- 打开
        EventTracker.trackPageShow("本地视频选择页", "");
    }

    /**
     * 加载视频列表
     */
    private void loadVideoList() {
        // Results arrive in a callback. A null or empty list shows the no-data view and leaves the
        // adapter unchanged; any other list replaces the adapter's videos and hides the no-data
        // view.
        CallActions.queryLocalVideos(this, videoInfos -> {

            if (videoInfos == null || videoInfos.isEmpty()) {
                mNoDataView.setVisibility(View.VISIBLE);
            } else {
                videoAdapter.setVideos(videoInfos);
                mNoDataView.setVisibility(View.GONE);
            }

        });
    }

    private void setupActionBar() {
        mActionBar.setTitle("相机胶卷");
        mActionBar.setTextColor(Color.parseColor("#333333"));
        mActionBar.setBackButtonOnClickListener(this::onClick);
        mActionBar.getBackButton().setImageResource(R.mipmap.ic_trial_select_local_wallpaper);
    }

    private void setupViews() {
        setupActionBar();

        mRcyVideo.setNestedScrollingEnabled(false);
        // Three items per row.
        mRcyVideo.setLayoutManager(new GridLayoutManager(this, 3));
        videoAdapter = VideoSelectAdapter.newInstance(null);

        videoAdapter.setSelectType(VIDEO_SELECT_TYPE);
        videoAdapter.setShowCheckBox(false);
        mRcyVideo.setAdapter(videoAdapter);
        // Taps on grid items go to onVideoClick.
        videoAdapter.setOnVideoSelectListener(this::onVideoClick);

        mEmptyView.setEmptyTips("暂无可用视频，去首页看看吧");
        mBtnGoRecord.setOnClickListener(this::onClick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to request code 2, which both review screens are started with in
        // onVideoClick. A cancelled reply, or one without data, leaves this page open.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            String videoPath = data.getStringExtra("video_path");
            // Reads the same two extras that returnVideoPath writes, so the reply reaches the
            // caller under the same keys.
            returnVideoPath(videoPath, data.getSerializableExtra("chooseRingResult"));
        }
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // btn_action_right returns the selected video only when selectedVideo is set.
        // btn_go_redord and iv_back both close the page without setting a result.
        int id = v.getId();
        if (id == R.id.btn_action_right) {
            if (selectedVideo != null) {
                returnVideoPath(selectedVideo.getPath(), null);
            }
        } else if ( id == R.id.btn_go_redord || id == R.id.iv_back) {
            // 本地视频选择页 -- 去首页点击
            EventTracker.trackClick("本地视频选择页", "去首页", "");
            finish();
        }
        // Reports the click to the analytics SDK after handling, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onVideoClick(VideoInfo videoInfo, boolean checked) {

        // The application-wide isStoreCheckHide flag picks which review screen opens; both screens
        // get the video's path and request code 2.
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            SetCustomWallpaperActivity.start(this, videoInfo.getPath(), 2);
        } else {
            VideoRecordFinishActivity.start(this, videoInfo.getPath(), 2);
        }
    }

    /** The music chosen on the review screen, if any, goes on with the video. */
    private void returnVideoPath(String videoPath, Serializable music) {
        // A null or empty path sets no result, so the caller sees RESULT_CANCELED, but the page
        // closes either way.
        if (!TextUtils.isEmpty(videoPath)) {
            Intent localData = new Intent();
            localData.putExtra("video_path", videoPath);
            localData.putExtra("chooseRingResult", music);
            setResult(RESULT_OK, localData);
        }
        finish();
    }
}
