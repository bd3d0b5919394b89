/*
 * A single MediaPlayer is created lazily by player(), with its prepared, completion and error
 * listeners wired once. release drops it, and the next source makes a new one. The prepared flag
 * gates every call that touches playback: it turns true in the prepared callback and false on
 * reset, stop, release, error and a new source. Looping and volume are stored as well as applied,
 * so they carry over to each new source. Completion is reported to each of the three listener
 * kinds that is set.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays a ring (a URL or a local path) with Android's MediaPlayer. A new source is prepared
 * asynchronously and starts by itself when prepared, unless auto play is off. Pause, stop and the
 * queries are safe before the source is prepared.
 */
public class RingPlayer implements AudioPlayer {
    private static final String TAG = "RingPlayer";

    public interface Callback {
        void onCompletion();
    }

    public interface OnPlayCompleteListener {
        void onPlayComplete();
    }

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /**
     * Defaults to true, so a prepared source starts at once unless setAutoPlay(false) came first.
     */
    private boolean autoPlay = true;
    private boolean looping;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private AudioPlayer.Listener listener;
    private Callback callback;
    private OnPlayCompleteListener onPlayCompleteListener;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void init(boolean autoPlay) {
        setAutoPlay(autoPlay);
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setListener(AudioPlayer.Listener listener) {
        this.listener = listener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
        this.onPlayCompleteListener = listener;
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA).build());
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (autoPlay) {
                    // autoPlay is read when preparation finishes, not when the source was set, so
                    // a later setAutoPlay still counts.
                    play();
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (listener != null) listener.onComplete();
                if (callback != null) callback.onCompletion();
                if (onPlayCompleteListener != null) onPlayCompleteListener.onPlayComplete();
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.w(TAG, "error " + what + "/" + extra);
                prepared = false;
                if (listener != null) listener.onError();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
        }
        return mediaPlayer;
    }

    public void setSource(String path) {
        setDataSource(path);
    }

    @Override
    public void setDataSource(String path) {
        MediaPlayer mp = player();
        try {
            // reset returns the player to idle, the only state that takes a new data source.
            // prepared is cleared with it so no call reaches the old source.
            mp.reset();
            prepared = false;
            mp.setDataSource(path);
            // Looping and volume are applied again because reset drops them.
            mp.setLooping(looping);
            mp.setVolume(leftVolume, rightVolume);
            // Returns at once; the prepared listener later sets the flag and may start playback.
            mp.prepareAsync();
        } catch (Exception e) {
            // A bad path, or a player in the wrong state, ends here; the player stays reset and
            // unprepared.
            Log.w(TAG, "cannot play " + path, e);
            if (listener != null) listener.onError();
        }
    }

    public void play(String url) {
        setAutoPlay(true);
        setDataSource(url);
    }

    public void play() {
        // Does nothing before preparation or while already playing, so repeated calls neither
        // restart playback nor notify twice.
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            if (listener != null) listener.onPlay();
        }
    }

    @Override
    public void start() {
        play();
    }

    public void resume() {
        play();
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) listener.onPause();
        }
    }

    @Override
    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
            // A stopped MediaPlayer must be prepared again before it can start, so the flag drops
            // and only a new setDataSource plays again.
            prepared = false;
            if (listener != null) listener.onStop();
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        // Cleared even when there is no player, so the flag never outlives its source.
        prepared = false;
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled so that player() builds a new instance for the next source.
            mediaPlayer = null;
        }
        prepared = false;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    public boolean isPlaying() {
        // Checking prepared first means the query never reaches a missing or unprepared player.
        return prepared && mediaPlayer.isPlaying();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isReady() {
        return isPrepared();
    }

    /** Duration in ms, 0 before the source is prepared. */
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /** The current position as m:ss. */
    public String getPositionText() {
        // Milliseconds become whole seconds, rounded down: 83500 ms gives 83, shown as 1:23.
        return TimeFormatter.format(prepared ? mediaPlayer.getCurrentPosition() / 1000 : 0);
    }
}
