/*
 * Implementations build the preview's view and take the camera's preview width and height.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The view the camera preview is drawn on.
 */
public interface CameraPreview {

    View createView(Context context);

    void setPreviewSize(int width, int height);
}
