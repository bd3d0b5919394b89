/*
 * Plays a video file whose path arrives in the "path" intent extra, with a mute toggle and a
 * preview overlay that bounces an answer button. initView creates the player and sets its data
 * source, then attaches the surface listener. Playback only begins once the TextureView reports
 * its surface available. onPause, onResume and onDestroy pause, resume and release the player.
 * Clicks flip previewVisible and voiceMuted, which drive the visible controls.
 */
package com.obraren.callshow.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.view.CommonActionBar;

import unnamed.VideoPlayer;
import unnamed.PlayerFactory;
import unnamed.StatusBarUtil;

/**
 * @Description: 展示视频播放页面
 */
public class SimpleVideoPlayActivity extends BaseActivity {
    public static final String TAG = SimpleVideoPlayActivity.class.getSimpleName();

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @BindView(R.id.texture_view)
    public CallTextureView mCallTextureView;

    @BindView(R.id.iv_voice_switch)
    public ImageView mIvVoice;

    @BindView(R.id.btn_video_preview)
    public View mBtnPreview;

    @BindView(R.id.group_preview)
    public View mGroupPreview;

    @BindView(R.id.view_video_item_answer)
    public ImageView mBtnAnswer;

    public VideoPlayer player;
    public String videoPath;

    public ObjectAnimator answerAnimator;

    /**
     * 是否展示预览界面
     */
    public boolean previewVisible = false;

    public boolean voiceMuted = false;

    /**
     * Owns the Surface wrapped around the TextureView's texture. Each time a texture becomes
     * available the player is reset, given a new Surface and started.
     */
    public TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        private Surface playerSurface;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (player != null) {
                player.reset();
                player.setSurface(playerSurface = new Surface(surface));
                player.start();
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (playerSurface != null) {
                playerSurface.release();
            }
            // Returning true tells TextureView it may release the SurfaceTexture itself, so
            // nothing may draw to it afterwards.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    /**
     * Callers supply the path that initPlayer reads back under the same "path" key.
     */
    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, SimpleVideoPlayActivity.class);
        intent.putExtra("path", videoPath);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_video_preview)
    public void onPreviewBtnClick(View view) {
        previewVisible = true;
        updatePreviewState();
    }

    /**
     * Tapping the video or the overlay toggles the preview, while the preview button can only open
     * it.
     */
    @OnClick({R.id.texture_view, R.id.group_preview})
    public void onDisplayClick(View view) {
        previewVisible = !previewVisible;
        updatePreviewState();
    }

    private void updatePreviewState() {
        // The overlay and the preview button are never visible together, and the answer animation
        // runs only while the overlay shows.
        if (previewVisible) {
            mGroupPreview.setVisibility(View.VISIBLE);
            mBtnPreview.setVisibility(View.GONE);
            startAnswerAnimation();
        } else {
            mGroupPreview.setVisibility(View.GONE);
            mBtnPreview.setVisibility(View.VISIBLE);
            stopAnswerAnimation();
        }
    }

    @OnClick(R.id.iv_voice_switch)
    public void onVoiceSwitchClick(View view) {
        voiceMuted = !voiceMuted;
        mIvVoice.setImageResource(voiceMuted ? R.mipmap.ic_view_video_item_voice_close : R.mipmap.ic_view_video_item_voice_open);
        // Volume is set per channel, so 0,0 mutes and 1,1 restores. The player was created in
        // initView, before any click can arrive.
        if (voiceMuted) {
            player.setVolume(0, 0);
        } else {
            player.setVolume(1, 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_video_play;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, false);
        initPlayer();
        initTextureView();
    }

    private void setupBackButton() {
        // Back clicks go through the private onClick, which finishes only for the iv_back id and
        // then records the click.
        mActionBar.setBackButtonOnClickListener(this::onClick);
    }

    @SensorsDataInstrumented
    private void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initPlayer() {
        player = PlayerFactory.create(2, getActivity());
        videoPath = getIntent().getStringExtra("path");
        player.setDataSource(videoPath);
        // The size callback is posted to the texture view so setVideoSize runs on the UI thread.
        player.setOnVideoSizeChangedListener((width, height) -> mCallTextureView.post(() -> mCallTextureView.setVideoSize(width, height)));
    }

    private void initTextureView() {
        setupBackButton();
        // The back button is wired here, before the surface listener is attached.
        mCallTextureView.setSurfaceTextureListener(surfaceTextureListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only a playing player and resuming only a stopped one keeps repeated lifecycle
        // calls from issuing duplicate commands.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null && !player.isPlaying()) {
            player.resume();
        }
    }


    private void startAnswerAnimation() {
        if (answerAnimator == null) {
            // Built once and reused. The button moves from 0 to −150 px up in 300 ms and back,
            // repeating without end, so one up-and-down cycle takes 600 ms.
            answerAnimator = ObjectAnimator.ofFloat(mBtnAnswer, "translationY", 0, -150);
            answerAnimator.setInterpolator(new AccelerateInterpolator());
            answerAnimator.setDuration(300L);
            answerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            answerAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        }
        answerAnimator.start();
    }

    private void stopAnswerAnimation() {
        if (answerAnimator != null) {
            // cancel stops at the current offset, leaving the button wherever it was when the
            // preview closed.
            answerAnimator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        if (answerAnimator != null) {
            answerAnimator.cancel();
            // Nulled so a later start would build a fresh animator.
            answerAnimator = null;
        }
    }
}
