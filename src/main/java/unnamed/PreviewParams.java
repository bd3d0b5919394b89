/*
 * Implemented by the preview screen: frames and size changes come in, and the controller and cover
 * visibility are asked of it.
 */
package unnamed;

/**
 * What a camera preview and its controller need from the screen that shows them.
 */
public interface PreviewParams {

    void onPreviewFrame(byte[] frame);

    void onPreviewSizeChanged(int width, int height);

    CameraController getCameraController();

    void showCover();

    void hideCover();
}
