/*
 * Plays the clip at the intent's path onto a TextureView, starting only once the surface exists,
 * and resizes the view when the player reports the video size. Choosing music mutes the video and
 * loops the music beside it. Save and next both keep a fresh recording under a timestamped name
 * before its path is used. Pause, resume and destroy drive both players together.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.ChooseDiyMusicResult;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.media.camera.CameraUtil;

import java.io.File;

import unnamed.PlayerFactory;
import unnamed.RingPlayer;
import unnamed.ThemeRepository;
import unnamed.ToastUtil;
import unnamed.VideoPlayer;

/**
 * Plays a recorded or picked clip; "next" hands its path back to the caller as "video_path", with
 * the music chosen for it, if any, as "chooseRingResult". A fresh recording is first kept under
 * its own name, since the recorder always writes the same file.
 */
public class VideoRecordFinishActivity extends BaseActivity implements TextureView.SurfaceTextureListener {
    /**
     * The request code of the music picker, checked in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_MUSIC = 1300;

    public CallTextureView mTextureView;
    public ImageView mBtnBack;
    public TextView mBtnSave;
    public TextView mTvMusicMsg;
    public ImageView mIvMusicMsg;
    public TextView mBtnSelectMusic;
    public TextView mBtnNextStep;

    public VideoPlayer player;
    /**
     * After save copies a recording, this changes from the recorder's output path to the kept
     * copy. Later saves then no longer match the output path and make no second copy.
     */
    public String videoPath;
    public RingPlayer musicPlayer = new RingPlayer();
    /**
     * Stays null until music is chosen, and then next returns null as chooseRingResult.
     */
    public ChooseDiyMusicResult music;

    public static void start(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, VideoRecordFinishActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_record_finish;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        videoPath = getIntent().getStringExtra("path");
        player = PlayerFactory.create(2, this);
        player.setDataSource(videoPath);
        // The size change is posted to the view, so setVideoSize runs on the view's thread
        // whichever thread the player reports from.
        player.setOnVideoSizeChangedListener((width, height) ->
                mTextureView.post(() -> mTextureView.setVideoSize(width, height)));
        // Playback begins in onSurfaceTextureAvailable, not here, because the player needs a
        // surface first.
        mTextureView.setSurfaceTextureListener(this);

        // The chosen music shows once there is one.
        mTvMusicMsg.setVisibility(View.GONE);
        mIvMusicMsg.setVisibility(View.GONE);
        mBtnSelectMusic.setOnClickListener(v -> ChooseDiyMusicActivity.start(this, REQUEST_CHOOSE_MUSIC));

        mBtnBack.setOnClickListener(v -> finish());
        mBtnSave.setOnClickListener(v -> {
            save();
            ToastUtil.show("视频已保存");
        });
        mBtnNextStep.setOnClickListener(v -> {
            // Saving first means the returned path is the kept copy rather than the file the
            // recorder writes again.
            save();
            Intent data = new Intent();
            data.putExtra("video_path", videoPath);
            data.putExtra("chooseRingResult", music);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    private void save() {
        // Only the recorder's own output is copied; a picked clip keeps its path. For example, a
        // copy made at time 1700 goes to record_1700.mp4 in the theme directory. If the copy
        // fails, videoPath stays on the output file.
        if (CameraUtil.getOutputPath().equals(videoPath)) {
            String path = new File(ThemeRepository.getDir(), "record_" + System.currentTimeMillis() + ".mp4").getPath();
            if (FileUtils.copy(videoPath, path)) {
                videoPath = path;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_MUSIC && resultCode == RESULT_OK && data != null) {
            // The chosen music plays, looped, in place of the video's own sound.
            music = (ChooseDiyMusicResult) data.getSerializableExtra("chooseRingResult");
            mTvMusicMsg.setText(music.getTitle());
            mTvMusicMsg.setVisibility(View.VISIBLE);
            mIvMusicMsg.setVisibility(View.VISIBLE);
            musicPlayer.setLooping(true);
            musicPlayer.setDataSource(music.getRingUrl());
            // The video's own sound is muted so only the chosen music is heard.
            player.setVolume(0.0F, 0.0F);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        player.pause();
        musicPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        player.resume();
        musicPlayer.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
        musicPlayer.release();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface wraps the view's texture, and playback starts as soon as the texture exists.
        player.setSurface(new Surface(surface));
        player.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
