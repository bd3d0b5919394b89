/*
 * Creates a SurfaceView for the camera preview and ties the camera controller to the surface's
 * lifecycle. When the surface exists, its holder goes to the controller from params; when it is
 * destroyed the controller gets null, so it stops drawing to a surface that is gone. createView
 * must run before setPreviewSize, which uses the view it stores.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the camera preview on a SurfaceView, handing its holder to the controller.
 */
public class SurfaceViewPreview implements CameraPreview, SurfaceHolder.Callback {
    private final PreviewParams params;
    private SurfaceView surfaceView;

    public SurfaceViewPreview(PreviewParams params) {
        this.params = params;
    }

    @Override
    public View createView(Context context) {
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        return surfaceView;
    }

    /**
     * The preview comes turned a quarter, so the view keeps its width and takes the height that
     * keeps the picture's proportions.
     */
    @Override
    public void setPreviewSize(int width, int height) {
        // Posted so it runs after layout, when the width is known; if the width is still 0 the
        // height is left alone. Example: a width of 1080 and a 1920x1080 preview give 1080 * 1920
        // / 1080 = 1920, in integer division.
        surfaceView.post(() -> {
            if (surfaceView.getWidth() > 0) {
                ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
                lp.height = surfaceView.getWidth() * Math.max(width, height) / Math.min(width, height);
                surfaceView.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        params.getCameraController().setPreviewDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        params.getCameraController().setPreviewDisplay(null);
    }
}
