/*
 * Creates a TextureView for the camera preview and ties the camera controller to the texture's
 * lifecycle. The texture goes to the controller when it becomes available, and null is sent when
 * it is destroyed; size changes and frame updates are ignored. createView must run before
 * setPreviewSize, which also sets the horizontal flip for the front camera.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.callshow.media.camera.CameraUtil;

/**
 * Shows the camera preview on a TextureView, handing its texture to the controller.
 */
public class TextureViewPreview implements CameraPreview, TextureView.SurfaceTextureListener {
    private final PreviewParams params;
    private TextureView textureView;

    public TextureViewPreview(PreviewParams params) {
        this.params = params;
    }

    @Override
    public View createView(Context context) {
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        return textureView;
    }

    /**
     * The preview comes turned a quarter, so the view keeps its width and takes the height that
     * keeps the picture's proportions; a front camera is shown unmirrored unless CameraUtil says so.
     */
    @Override
    public void setPreviewSize(int width, int height) {
        // Posted so it runs after layout; a view still 0 wide keeps its height. A 1080-wide view
        // with a 1280x720 preview gets 1080 * 1280 / 720 = 1920.
        textureView.post(() -> {
            if (textureView.getWidth() > 0) {
                ViewGroup.LayoutParams lp = textureView.getLayoutParams();
                lp.height = textureView.getWidth() * Math.max(width, height) / Math.min(width, height);
                textureView.setLayoutParams(lp);
            }
        });
        // Applied at once, not posted. scaleX is -1 only when the front camera is on and
        // CameraUtil.isMirrored() is false, which flips the picture horizontally; every other case
        // resets it to 1.
        textureView.setScaleX(CameraController.isFront() && !CameraUtil.isMirrored() ? -1f : 1f);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        params.getCameraController().setPreviewTexture(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself, after the
        // controller has already let go of it.
        params.getCameraController().setPreviewTexture(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
