/*
 * On creation it points a player at the "path" argument and starts an endless bounce on the answer
 * button. Video starts only once the texture's surface exists. Resume and pause follow the
 * fragment's lifecycle, and onDestroy releases the player and stops the animation. The two button
 * handlers only post bus messages; the host does the actual work.
 */
package com.obraren.callshow.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.view.CommonActionBar;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionEventMessage;
import unnamed.PlayerFactory;
import unnamed.VideoPlayer;

/**
 * Previews the chosen video as an incoming call, looping it with a bouncing answer button. "Set"
 * asks the host to make it the call show (bus message 26 with the path), "re-choose" to pick
 * another (28).
 */
public class LocalVideoPlayFragment extends BaseFragment implements TextureView.SurfaceTextureListener {

    /**
     * onInit uses these views and fields, so they must be bound before onInit runs.
     */
    public CommonActionBar mActionBar;
    public CallTextureView mCallTextureView;
    public ImageView mBtnAnswer;
    public TextView mBtnSet;

    public VideoPlayer player;
    public String videoPath;
    public ObjectAnimator answerAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_video_play;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // The "path" argument is required: without arguments this throws, and a missing key leaves
        // the data source null.
        videoPath = getArguments().getString("path");
        player = PlayerFactory.create(2, getActivity());
        player.setDataSource(videoPath);
        // Posted so that setVideoSize runs on the UI thread, whichever thread the size callback
        // comes from.
        player.setOnVideoSizeChangedListener((width, height) ->
                mCallTextureView.post(() -> mCallTextureView.setVideoSize(width, height)));
        // Playback is deferred to onSurfaceTextureAvailable, because the player has nothing to
        // draw on until then.
        mCallTextureView.setSurfaceTextureListener(this);

        mActionBar.setTitle("来电秀预览");
        mActionBar.setBackButtonOnClickListener(v -> getActivity().finish());

        // Moves up 150 px over 300 ms and, because of REVERSE, back down over the next 300 ms,
        // repeating until onDestroy cancels it.
        answerAnimator = ObjectAnimator.ofFloat(mBtnAnswer, "translationY", 0f, -150f);
        answerAnimator.setInterpolator(new AccelerateInterpolator());
        answerAnimator.setDuration(300L);
        answerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        answerAnimator.setRepeatMode(ValueAnimator.REVERSE);
        answerAnimator.start();
    }

    public void onSetCallShowClick(View view) {
        ActionEventMessage message = new ActionEventMessage(26);
        // The path travels as the message data, so the host knows which file to set.
        message.setData(videoPath);
        EventBus.getDefault().post(message);
    }

    public void onRechooseClick(View view) {
        EventBus.getDefault().post(new ActionEventMessage(28));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover lifecycle callbacks that run before onInit has created the player.
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The animator is infinite, so it has to be cancelled here or it would keep running
            // after the fragment is gone.
            player.release();
        }
        if (answerAnimator != null) {
            answerAnimator.cancel();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The player starts only once the surface exists, on each new texture, so it does not
        // start before there is somewhere to draw.
        player.setSurface(new Surface(surface));
        player.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
