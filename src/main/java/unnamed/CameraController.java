/*
 * Keeps one open Camera in a static field and drives it from a screen's lifecycle. resumePreview
 * checks permissions, then opens and configures the camera, and startPreview binds it to whichever
 * surface or texture the preview view has handed over. Preview starts only once both the camera
 * and a surface exist, so startPreview is tried from both sides. pausePreview shows the cover and
 * releases the camera, and setCameraId reopens it when one is open.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obraren.callshow.media.camera.CameraUtil;

import java.io.IOException;

/**
 * Opens the camera chosen in CameraUtil and runs its preview on the surface the preview view
 * hands over; frames and the preview size go back to the screen. The open camera is shared with
 * RecordTimer, which records from it.
 */
public class CameraController {
    private static final String TAG = "CameraController";
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Static so that other classes reach the open camera through getCamera; while it is non-null,
     * resumePreview returns at once, so only one camera is opened.
     */
    private static Camera sCamera;

    private final PreviewParams params;
    private SurfaceHolder holder;
    private SurfaceTexture texture;
    private int orientation;
    private boolean permissionAsked;

    public CameraController(PreviewParams params) {
        this.params = params;
    }

    /** The camera being previewed, or null. */
    public static Camera getCamera() {
        return sCamera;
    }

    public void resumePreview() {
        // Already open: repeated resumes keep the same camera.
        if (sCamera != null) {
            return;
        }
        // params must be the Activity itself, or this cast throws ClassCastException.
        Activity activity = (Activity) params;
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The screen resumes again once the user has answered, and opens the camera then;
                // it asks once, so a refusal does not bring the question back at every resume.
                if (!permissionAsked) {
                    permissionAsked = true;
                    // Request code 0; the answer is not handled here, because the next resume
                    // checks the permissions again.
                    ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
                }
                return;
            }
        }
        try {
            sCamera = Camera.open(CameraUtil.getCameraId());
            Camera.Parameters parameters = sCamera.getParameters();
            // getPreferredPreviewSizeForVideo returns null on cameras with no separate video size,
            // so the first supported preview size is used instead.
            Camera.Size size = parameters.getPreferredPreviewSizeForVideo();
            if (size == null) {
                size = parameters.getSupportedPreviewSizes().get(0);
            }
            parameters.setPreviewSize(size.width, size.height);
            parameters.setPreviewFrameRate(CameraUtil.getFrameRate());
            // Sets the turn recorded for taken pictures, from the last value given to
            // setOrientation, which is 0 before any call.
            parameters.setRotation(getRotation(orientation));
            sCamera.setParameters(parameters);
            // The screen stays upright; a front camera's preview is also mirrored.
            int rotation = getRotation(0);
            // Example: a front camera mounted at 270 gives getRotation(0) = (270 - 0 + 360) % 360
            // = 270 and a display orientation of (360 - 270) % 360 = 90; a back camera at 90 gives
            // 90.
            sCamera.setDisplayOrientation(isFront() ? (360 - rotation) % 360 : rotation);
            // Every preview frame's data is handed to the screen as it arrives.
            sCamera.setPreviewCallback((data, camera) -> params.onPreviewFrame(data));
            // The size is reported before startPreview, so the screen knows it before the first
            // frame.
            params.onPreviewSizeChanged(size.width, size.height);
            startPreview();
        } catch (RuntimeException e) {
            LogUtil.d(TAG, "can't open camera " + CameraUtil.getCameraId() + ": " + e);
            // A failed open or configuration goes through pausePreview, which shows the cover,
            // releases a camera that did open and leaves sCamera null, so the next resume tries
            // again.
            pausePreview();
        }
    }

    public void pausePreview() {
        // The cover goes up even when no camera is open.
        params.showCover();
        if (sCamera != null) {
            // The frame callback is removed before stopping, so no frame reaches the screen after
            // release.
            sCamera.setPreviewCallback(null);
            sCamera.stopPreview();
            sCamera.release();
            sCamera = null;
        }
    }

    public void setCameraId(int cameraId) {
        CameraUtil.setCameraId(cameraId);
        // With no camera open, only the choice is stored, and the next resumePreview opens the new
        // id.
        if (sCamera != null) {
            pausePreview();
            resumePreview();
        }
    }

    /** The device's orientation in degrees (0, 90, 180, 270); pictures taken are turned by it. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (sCamera != null) {
            // Changes only the rotation of taken pictures; the on-screen display orientation stays
            // as it was set when the camera opened.
            Camera.Parameters parameters = sCamera.getParameters();
            parameters.setRotation(getRotation(orientation));
            sCamera.setParameters(parameters);
        }
    }

    /** Called by SurfaceViewPreview when its surface is made (holder) or gone (null). */
    public void setPreviewDisplay(SurfaceHolder holder) {
        this.holder = holder;
        // With null, startPreview falls back to a texture if one is set, and otherwise does
        // nothing.
        startPreview();
    }

    /** Called by TextureViewPreview when its texture is made (texture) or gone (null). */
    public void setPreviewTexture(SurfaceTexture texture) {
        this.texture = texture;
        // With null, startPreview falls back to a surface holder if one is set, and otherwise does
        // nothing.
        startPreview();
    }

    private void startPreview() {
        if (sCamera == null || (holder == null && texture == null)) {
            return;
        }
        try {
            // A SurfaceHolder takes precedence when both a holder and a texture are set.
            if (holder != null) {
                sCamera.setPreviewDisplay(holder);
            } else {
                sCamera.setPreviewTexture(texture);
            }
            sCamera.startPreview();
            // The cover is hidden only after the preview has actually started.
            params.hideCover();
        } catch (IOException e) {
            LogUtil.d(TAG, "can't start preview: " + e);
        }
    }

    /**
     * How far the current camera's picture must be turned to stand upright for a device turned by
     * the given degrees.
     */
    public static int getRotation(int degrees) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Reads the id chosen in CameraUtil, not whichever camera is open.
        Camera.getCameraInfo(CameraUtil.getCameraId(), info);
        if (isFront()) {
            // A front camera is mirrored, so the device's degrees are subtracted, and adding 360
            // keeps the result non-negative; e.g. sensor 270 with device 90 gives (270 - 90 + 360)
            // % 360 = 180.
            return (info.orientation - degrees + 360) % 360;
        }
        // For a back camera the degrees add; e.g. sensor 90 with device 270 gives 360 % 360 = 0.
        return (info.orientation + degrees) % 360;
    }

    public static boolean isFront() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(CameraUtil.getCameraId(), info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
