/*
 * Plays the chosen local video on a texture view, bounces the answer button, and lets the user
 * re-pick a video, go back, or swipe up on a button to open a web page. The video path comes from
 * the "path" argument; initPlayer sets the data source, and when the texture's surface becomes
 * available the listener resets the player, attaches a new Surface and prepares it asynchronously.
 * onResume and onPause start and pause playback, and onDestroy releases the player and cancels the
 * animation. The fragment registers with the default EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.obraren.callshow.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.LocalVideoUploadActivity;
import com.obraren.callshow.activity.VideoSelectActivity;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.view.CommonActionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionEventMessage;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventTracker;
import unnamed.Environment;
import unnamed.PlayerFactory;
import unnamed.VideoPlayer;
import unnamed.WebPageLauncher;

public class LocalVideoSetCompleteFragment extends BaseFragment {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.texture_view)
    public CallTextureView mCallTextureView;
    @BindView(R.id.btn_answer)
    public ImageView mBtnAnswer;
    @BindView(R.id.btn_fling_up)
    public TextView mBtnFlingUp;

    /**
     * Created in initPlayer during onInit; the null checks elsewhere cover lifecycle and surface
     * callbacks that run before that.
     */
    public VideoPlayer player;
    public String videoPath;
    /**
     * Wraps the current SurfaceTexture; it is made when the texture becomes available and released
     * and set to null when the texture is destroyed.
     */
    public Surface surface;

    /**
     * Built lazily on the first startAnswerAnimation call and reused afterwards.
     */
    public ObjectAnimator answerAnimator;

    /**
     * Touch-down position on the swipe button, compared against the release position to detect an
     * upward swipe.
     */
    public float touchDownX;
    public float touchDownY;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_video_set_complete;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // The player is created before the surface listener is installed, so
        // onSurfaceTextureAvailable finds a non-null player and can prepare it.
        initPlayer();
        initView();

        EventTracker.trackPageView("来电秀设置完成页", "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; EventBus only accepts a
        // registering class that declares a @Subscribe method, which onReceiveMessage provides.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (player != null) {
            player.release();
        }
        if (answerAnimator != null) {
            answerAnimator.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isPlaying check keeps a repeated onResume from calling start on a player that is
        // already running.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_action_right:
                // The picker is started on the activity, so the request code comes back to the
                // activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(new Intent(getActivity(), VideoSelectActivity.class), LocalVideoUploadActivity.REQUEST_VIDEO_PICK);
                EventTracker.trackClick("来电秀设置页", "重选", "");
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
        // Reached for every click, including ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initView() {
        initActionBar();

        mCallTextureView.setSurfaceTextureListener(surfaceListener);
        startAnswerAnimation();

        // The listener replaces normal click handling on this button and acts only when the finger
        // lifts or the gesture is cancelled.
        mBtnFlingUp.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float moveX = event.getX();
                    float moveY = event.getY();
                    // The vertical move must exceed the horizontal one, go upward and pass the
                    // touch slop; for example, down at (100, 300) and up at (110, 200) gives dy
                    // 100 over dx 10, so the page opens, while a mostly sideways or downward swipe
                    // does nothing.
                    if (Math.abs(moveY - touchDownY) > Math.abs(moveX - touchDownX)) {
                        if (moveY < touchDownY
                                && Math.abs(moveY - touchDownY) > ViewConfiguration.getTouchSlop()) {
                            // Environment.isTest picks the test host or the live host; the path
                            // and query are the same for both.
                            String domain = Environment.isTest() ? "http://test.showpages.example" : "http://showpages.example";
                            String url = domain + "/frontend_callshow_service/common?appid=1&funid=12&shownav=0&hasnav=0";

                            WebPageLauncher.launch(getActivity(), url, true, true,
                                    Color.parseColor("#1C0F2D"));

                            EventTracker.trackClick("来电秀设置完成页", "上滑", "");
                        }
                    }
                    break;
            }

            // Returning true for ACTION_DOWN is needed, because otherwise the view would not be
            // sent the later UP or CANCEL event that this listener acts on.
            return true;
        });
    }

    private void initActionBar() {
        mActionBar.setTitle("来电秀设置成功");
        mActionBar.setBackButtonImg(R.mipmap.img_local_video_complete_home_icon);
        mActionBar.setActionName("重选");
        mActionBar.setBackButtonOnClickListener(this::onClick);
        mActionBar.setActionButtonOnClickListener(this::onClick);
    }

    private void initPlayer() {
        player = PlayerFactory.create(2, getActivity());

        // The fragment must be created with arguments that hold a "path" string, since
        // getArguments is dereferenced directly here.
        videoPath = getArguments().getString("path");

        player.setDataSource(videoPath);

        player.setOnVideoSizeChangedListener(new VideoPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                // The size is applied through post so it runs on the view's UI thread, whatever
                // thread the player calls back on.
                mCallTextureView.post(() -> mCallTextureView.setVideoSize(width, height));
            }
        });
    }

    private void startAnswerAnimation() {
        if (answerAnimator == null) {
            // Moves the button up 150 pixels and back, 300 ms each way, repeating until it is
            // cancelled in onDestroy.
            answerAnimator = ObjectAnimator.ofFloat(mBtnAnswer, "translationY", 0f, -150f);
            answerAnimator.setInterpolator(new AccelerateInterpolator());
            answerAnimator.setDuration(300L);
            answerAnimator.setRepeatCount(ValueAnimator.INFINITE);
            answerAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }

        answerAnimator.start();
    }

    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // Without a player, no Surface is created, so onSurfaceTextureDestroyed then has
            // nothing to release.
            if (player != null) {
                player.reset();
                // A fresh Surface is made each time the texture becomes available, because the
                // previous one was released when the texture was destroyed.
                surface = new Surface(surfaceTexture);
                player.setSurface(surface);
                player.prepareAsync();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true lets TextureView release the SurfaceTexture itself; the Surface made
            // on it is released here.
            if (surface != null) {
                surface.release();
                surface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(ActionEventMessage event) {

    }
}
