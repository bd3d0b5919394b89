/*
 * Declares the calls that a one-source player takes, and the Listener through which it reports
 * play, pause, completion, error and stop.
 */
package unnamed;

/**
 * A player of one audio source at a time; RingPlayer is the app's one.
 */
public interface AudioPlayer {

    /** Playback state changes, on the main thread. */
    interface Listener {
        void onPlay();

        void onPause();

        void onComplete();

        void onError();

        void onStop();
    }

    void setDataSource(String path);

    void setLooping(boolean looping);

    void start();

    void stop();

    void release();
}
