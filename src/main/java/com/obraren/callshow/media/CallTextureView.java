/*
 * Centre-crops a video on a TextureView. setVideoSize and onSizeChanged both recompute a scale
 * matrix, so whichever size arrives last applies it.
 */
package com.obraren.callshow.media;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

/** The surface a call-show video plays on; setVideoSize crops the video to fill the view. */
public class CallTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;

    public CallTextureView(Context context) {
        super(context);
    }

    public CallTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        updateTransform();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTransform();
    }

    private void updateTransform() {
        // A size of zero or less means one side is not known yet; nothing is set until both sizes
        // are known.
        if (videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The larger of the two ratios makes the video fill both axes and crops the other one.
        // Example: a 1280x720 video in a 1080x1920 view gives scale 2.667, an x factor of 3.16 and
        // a y factor of 1, so the sides are cut around the centre pivot.
        float scale = Math.max((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / getWidth(), videoHeight * scale / getHeight(),
                getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }
}
