/*
 * Holds the recorder's settings in static fields, so every caller shares them and they last only
 * while the process does. The preview type is fixed, and the longest clip is the constant. The
 * output path is rebuilt from ThemeRepository's directory on each call.
 */
package com.obraren.callshow.media.camera;

import java.io.File;

import unnamed.ThemeRepository;

/**
 * The recorder's settings, kept for the whole app: which camera, how the preview is shown and
 * mirrored, the frame rate, the longest clip and where it is written.
 */
public class CameraUtil {

    public enum PREVIEW_TYPE {
        SURFACE_VIEW, TEXTURE_VIEW
    }

    /** 录制最长时长（秒） **/
    public static final int MAX_DURATION = 15;

    private static int cameraId = 0;
    private static boolean mirrored;
    private static int frameRate = 30;

    public static int getCameraId() {
        return cameraId;
    }

    public static void setCameraId(int id) {
        cameraId = id;
    }

    public static PREVIEW_TYPE getPreviewType() {
        // Always TEXTURE_VIEW; SURFACE_VIEW is never returned here.
        return PREVIEW_TYPE.TEXTURE_VIEW;
    }

    public static boolean isMirrored() {
        return mirrored;
    }

    public static void setMirrored(boolean mirror) {
        mirrored = mirror;
    }

    public static int getFrameRate() {
        return frameRate;
    }

    public static void setFrameRate(int rate) {
        frameRate = rate;
    }

    public static int getMaxDuration() {
        return MAX_DURATION;
    }

    public static String getOutputPath() {
        // Always the same file name in that directory.
        return new File(ThemeRepository.getDir(), "record.mp4").getPath();
    }
}
