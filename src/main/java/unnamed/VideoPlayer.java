/*
 * Wraps one MediaPlayer and tracks its preparation with three flags, so callers can call start at
 * any time. start marks playWhenReady, then either plays a prepared player or begins asynchronous
 * preparation once. The prepared listener plays only if no pause came in between. reset and
 * setDataSource return the player to unprepared but reload the stored path, so the next start
 * prepares it again.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

/**
 * A video player on Android's MediaPlayer that keeps its source across reset(): start() and
 * prepareAsync() prepare it when needed and play as soon as it is ready.
 */
public class VideoPlayer {
    private static final String TAG = "VideoPlayer";

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private String dataSource;
    private boolean prepared;
    private boolean preparing;
    private boolean playWhenReady;

    /**
     * Package-private, so players are created within this package; looping is fixed here for the
     * player's whole life.
     */
    VideoPlayer(boolean looping) {
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(mp -> {
            preparing = false;
            prepared = true;
            if (playWhenReady) {
                mp.start();
            }
        });
    }

    public void setDataSource(String path) {
        dataSource = path;
        reset();
    }

    public void reset() {
        mediaPlayer.reset();
        prepared = false;
        preparing = false;
        // With no path yet, the player stays reset, and start then does nothing until
        // setDataSource is called.
        if (dataSource == null) {
            return;
        }
        try {
            mediaPlayer.setDataSource(dataSource);
        } catch (IOException e) {
            // A failed setDataSource is only logged; the path is still kept.
            Log.w(TAG, "can't play " + dataSource, e);
        }
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public void prepareAsync() {
        start();
    }

    public void start() {
        playWhenReady = true;
        if (prepared) {
            mediaPlayer.start();
        } else if (!preparing && dataSource != null) {
            preparing = true;
            mediaPlayer.prepareAsync();
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        // Clearing playWhenReady before preparation ends stops the prepared listener from starting
        // playback.
        playWhenReady = false;
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> listener.onVideoSizeChanged(width, height));
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mediaPlayer.setOnInfoListener(listener);
    }

    public void release() {
        mediaPlayer.release();
    }
}
