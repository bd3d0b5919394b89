/*
 * start takes the camera from CameraController, unlocks it, and hands it to a MediaRecorder set up
 * for H.264 video and AAC audio in MPEG-4. stop ends the recording, and release returns the camera
 * by locking it. The recorder field doubles as the is-recording flag: start does nothing while it
 * is set, and stop does nothing while it is null.
 */
package unnamed;

import android.hardware.Camera;
import android.media.MediaRecorder;

import com.obraren.callshow.media.camera.CameraUtil;

/**
 * Records a clip from the previewed camera (with the microphone) to CameraUtil.getOutputPath(),
 * from start() to stop(). Both are called, and the listener told, on the main thread.
 */
public class RecordTimer {
    private static final String TAG = "RecordTimer";

    public interface TimerListener {
        void onStart();

        void onStop();

        void onPause();

        void onResume();
    }

    private TimerListener listener;
    private MediaRecorder recorder;
    private Camera camera;
    private int rotation;

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    /** The device's orientation in degrees; the next clip is marked to play upright for it. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void start() {
        if (recorder != null) {
            return;
        }
        camera = CameraController.getCamera();
        recorder = new MediaRecorder();
        try {
            if (camera != null) {
                // The camera must be unlocked before MediaRecorder can use it; release locks it
                // again so its owner gets it back.
                camera.unlock();
                recorder.setCamera(camera);
            }
            // MediaRecorder needs its sources set before the output format, and the format before
            // the encoders, size and output file; the calls follow that order.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncodingBitRate(4_000_000);
            recorder.setVideoFrameRate(CameraUtil.getFrameRate());
            if (camera != null) {
                // The clip takes the preview's size, which the camera already delivers. With no
                // camera, no size is set.
                Camera.Size size = camera.getParameters().getPreviewSize();
                recorder.setVideoSize(size.width, size.height);
            }
            // Turns the stored device rotation into the hint the MP4 carries; players rotate by
            // it, and the frames themselves stay unturned.
            recorder.setOrientationHint(CameraController.getRotation(rotation));
            recorder.setOutputFile(CameraUtil.getOutputPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LogUtil.d(TAG, "can't record: " + e);
            release();
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data came in; it is
            // logged and cleanup goes on.
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was written.
            LogUtil.d(TAG, "nothing recorded: " + e);
        }
        // The recorder is released on every stop, so the next start builds a new one.
        release();
        if (listener != null) {
            listener.onStop();
        }
    }

    private void release() {
        recorder.release();
        recorder = null;
        // camera is null when none was available, so there is nothing to lock.
        if (camera != null) {
            camera.lock();
            camera = null;
        }
    }
}
