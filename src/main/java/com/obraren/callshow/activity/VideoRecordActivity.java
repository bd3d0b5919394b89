/*
 * Records a video while the user holds a button, counts the elapsed seconds on screen, then opens
 * a finish screen and passes the chosen video path back to the caller. Pressing starts the
 * RecordTimer and a one-second MSG_UPDATE_DURATION loop on mHandler. Releasing, or reaching
 * CameraUtil.getMaxDuration(), stops the timer, whose onStop listener reads and resets the shared
 * mDuration counter. On a long enough take it launches VideoRecordFinishActivity with request code
 * 2, and onActivityResult answers that code by setting this activity's result and finishing.
 * Orientation readings, preview size changes and camera switching are forwarded to
 * CameraController, CameraPreview and RecordTimer.
 */
package com.obraren.callshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.media.camera.CameraUtil;
import com.obraren.callshow.view.RecordButtonView;

import unnamed.CameraController;
import unnamed.CameraPreview;
import unnamed.LogUtil;
import unnamed.PreviewParams;
import unnamed.PreviewViewFactory;
import unnamed.RecordTimer;
import unnamed.StatusBarUtil;

public class VideoRecordActivity extends BaseActivity implements PreviewParams, View.OnTouchListener {

    public final static String TAG = VideoRecordActivity.class.getSimpleName();

    public static final int MSG_TIMER = 1;

    /**  屏幕常亮超时消息 **/
    public static final int MSG_KEEP_SCREEN_ON = 1000;

    /**  延时 1 秒，记录时长增加标签 **/
    public static final int MSG_UPDATE_DURATION = 1001;

    public static final int HOLD_SECONDS = 5;

    /** 录制界面屏幕常开的最长时间 **/
    public static final int KEEP_SCREEN_ON_DURATION = 120_000;

    /**  录制时长记录 **/
    public int mDuration = 0;

    /** 录制方向缓存 **/
    public int mOrientation = -1;

    /**
     * Enabled in onResume and disabled in onPause, so readings only arrive while the screen is
     * visible.
     */
    public OrientationListener mOrientationListener;

    public CameraPreview mCameraPreview;

    public CameraController mCameraController;

    public RecordTimer mRecordTimer;

    @BindView(R.id.frame_preview)
    public FrameLayout mPreviewContainer;

    @BindView(R.id.frame_cover)
    public FrameLayout mCoverView;

    @BindView(R.id.btn_back)
    public ImageView mBtnBack;

    @BindView(R.id.btn_switch_camera)
    public ImageView mBtnSwitchCamera;

    @BindView(R.id.btn_record)
    public RecordButtonView mBtnRecord;

    @BindView(R.id.tv_duration)
    public TextView mTvDuration;


    /**
     * Only onStop acts; it runs for every stop, whether from releasing the button or from the
     * duration limit in mHandler.
     */
    public RecordTimer.TimerListener mTimerListener = new RecordTimer.TimerListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {
            // Pending ticks are dropped so the counter freezes at its final value for the check
            // below.
            if (mHandler.hasMessages(MSG_UPDATE_DURATION)) {
                mHandler.removeMessages(MSG_UPDATE_DURATION);
            }

            // 不足3秒提示时间过短
            if (mDuration < 3) {
                // Example: released after 2 ticks, so mDuration is 2 and this hint shows for 2000
                // ms. With 3 or more ticks, the finish screen opens 500 ms later.
                mTvDuration.setText("时间过短，请按住录制");

                mHandler.postDelayed(() -> mTvDuration.setText("按住录制"), 2000);
            } else {
                mTvDuration.setText("按住录制");
                // Request code 2 is the value onActivityResult checks to pick up the returned
                // video path.
                mHandler.postDelayed(() -> VideoRecordFinishActivity.start(
                        VideoRecordActivity.this, CameraUtil.getOutputPath(), 2),
                        500);

            }

            // The reset happens after the length check above, so the next press counts from zero.
            mDuration = 0;
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onResume() {

        }
    };

    /**
     * Handles two delayed messages, the screen-on timeout and the one-second duration tick, plus
     * the runnables posted by the timer listener.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_KEEP_SCREEN_ON:
                    // Lets the screen sleep again once the KEEP_SCREEN_ON_DURATION timeout from
                    // keepScreenOn() has passed.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                case MSG_UPDATE_DURATION:
                    // Each tick adds one second and schedules the next; once
                    // CameraUtil.getMaxDuration() is reached the recording is stopped.
                    if (mDuration < CameraUtil.getMaxDuration()) {
                        mDuration++;
                        mTvDuration.setText(mDuration + "s");
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_DURATION, 1000);
                    } else {
                        // No new tick is queued here, so the loop ends and the listener's onStop
                        // handles the rest.
                        mRecordTimer.stop();
                    }
                    break;
                default:break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    public void initView(@Nullable Bundle state) {
        StatusBarUtil.setStatusBarLightMode(this, true);
        // Controller, preview and timer are built before setupViews(), which adds the preview's
        // view and enables touches that use the timer.
        mCameraController = new CameraController(this);
        mCameraPreview = PreviewViewFactory.create(CameraUtil.getPreviewType(), this);
        mRecordTimer = new RecordTimer();
        mRecordTimer.setListener(mTimerListener);

        mOrientationListener = new OrientationListener(this);

        setupViews();
        configureCamera();
    }

    private void configureCamera() {
        // 设置预览镜像
        CameraUtil.setMirrored(true);
        // 预览帧率设置为15帧/秒
        CameraUtil.setFrameRate(15);
    }

    private void setupViews() {
        // Clearing first leaves the preview as the container's only child.
        mPreviewContainer.removeAllViews();
        mPreviewContainer.addView(mCameraPreview.createView(this));

        mBtnRecord.setOnTouchListener(this);
        mBtnBack.setOnClickListener(this::onClick);
        mBtnSwitchCamera.setOnClickListener(this::onClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the 120-second keep-awake window.
        keepScreenOn();
        mCameraController.resumePreview();
        mOrientationListener.enable();
    }

    /**
     * 保持屏幕常亮
     */
    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Replacing any pending timeout keeps exactly one in the queue. Example: resumes at 0 s
        // and 100 s give a single timeout at 220 s, not an early one at 120 s.
        if (mHandler.hasMessages(MSG_KEEP_SCREEN_ON)) {
            mHandler.removeMessages(MSG_KEEP_SCREEN_ON);
        }
        mHandler.sendEmptyMessageDelayed(MSG_KEEP_SCREEN_ON, KEEP_SCREEN_ON_DURATION);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Preview and orientation updates stop while the activity is not in the foreground and
        // restart in onResume.
        mCameraController.pausePreview();
        mOrientationListener.disable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            // Passing null removes every pending message and posted runnable, including a delayed
            // launch of the finish screen.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_switch_camera:
                // 1 minus the current id maps 0 to 1 and 1 to 0, toggling between the two cameras.
                int cameraId = 1 - CameraUtil.getCameraId();
                mCameraController.setCameraId(cameraId);
                break;
            default:break;
        }
        // The click is reported after dispatch for every id, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 开始录制
                mRecordTimer.start();
                // The first tick fires one second after the press, so the label reads "1s" once a
                // full second has passed.
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_DURATION, 1000);
                break;

            case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture is treated like a release, so recording also stops when the
            // touch is taken away.
            case MotionEvent.ACTION_UP:
                // 停止录制
                mRecordTimer.stop();
                if (mHandler.hasMessages(MSG_UPDATE_DURATION)) {
                    mHandler.removeMessages(MSG_UPDATE_DURATION);
                }
                break;

            default:
                break;
        }
        // Returning true for ACTION_DOWN is what makes the view receive the later UP and CANCEL
        // events.
        return true;
    }

    @Override
    public void onPreviewFrame(byte[] frame) {
        // Frames are only logged; their contents are not used.
        LogUtil.d(TAG, "onPreviewFrame: frame size = " + frame.length);
    }

    @Override
    public void onPreviewSizeChanged(int width, int height) {
        mCameraPreview.setPreviewSize(width, height);
    }

    @Override
    public CameraController getCameraController() {
        return mCameraController;
    }

    @Override
    public void showCover() {
        // runOnUiThread lets this be called from any thread while the visibility change still
        // happens on the UI thread.
        runOnUiThread(() -> {
            if(mCoverView != null) {
                mCoverView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideCover() {
        runOnUiThread(() -> mCoverView.setVisibility(View.GONE));
    }


    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN is reported when the device is lying flat and is ignored.
            if (orientation == ORIENTATION_UNKNOWN) return;
            int newOrientation = mOrientation;
            int diff = Math.abs(orientation - mOrientation);
            // Example: cached 90, reading 130 gives 40, so no change; reading 140 gives 50, so it
            // updates. Cached 0 and reading 350 give min(350, 10) = 10, so no change. The first
            // reading always counts.
            if (mOrientation < 0 || Math.min(diff, 360 - diff) >= 50) {
                // Rounds to the nearest multiple of 90. Example: 130 gives 175 / 90 = 1, so 90;
                // 320 gives 365 / 90 = 4, so 360.
                newOrientation = (orientation + 45) / 90 * 90;
                // 360 wraps to 0, so the result is always 0, 90, 180 or 270.
                newOrientation = newOrientation % 360;
            }
            // Controller and timer are updated only when the snapped value actually changes.
            if (mOrientation != newOrientation) {
                mOrientation = newOrientation;
                mCameraController.setOrientation(mOrientation);
                mRecordTimer.setRotation(mOrientation);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the request code passed to VideoRecordFinishActivity.start in the timer
        // listener.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK && data != null) {
                String videoPath = data.getStringExtra("video_path");
                returnVideoPath(videoPath);
            }
        }
    }

    private void returnVideoPath(String videoPath) {
        // An empty or missing path finishes without setting a result, so the caller gets the
        // activity's default result.
        if (!TextUtils.isEmpty(videoPath)) {
            Intent data = new Intent();
            data.putExtra("video_path", videoPath);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
