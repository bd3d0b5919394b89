/*
 * Maps a preview type to a CameraPreview built from the same params; any type except TEXTURE_VIEW
 * yields a SurfaceViewPreview.
 */
package unnamed;

import com.obraren.callshow.media.camera.CameraUtil;

public class PreviewViewFactory {

    public static CameraPreview create(CameraUtil.PREVIEW_TYPE type, PreviewParams params) {
        switch (type) {
            case SURFACE_VIEW:
                return new SurfaceViewPreview(params);
            case TEXTURE_VIEW:
                return new TextureViewPreview(params);
            default:
                return new SurfaceViewPreview(params);
        }
    }

}
