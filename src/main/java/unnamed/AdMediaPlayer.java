/*
 * Subclass of MediaPlayer that registers one delegate as the platform's buffering, completion,
 * video-size, error and prepared listener, and sends callers' listener setters to that delegate
 * instead. When an event fires before a listener of its kind is set, the delegate keeps that
 * event's latest arguments in a pending record. Setting the listener later replays the record
 * once, on the setter's thread, and then discards it. Only the newest event of each kind is kept,
 * and every event is logged.
 */
package unnamed;

import android.media.MediaPlayer;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 自定义MediaPlayer,代理了各类listener事件
 */
public class AdMediaPlayer extends MediaPlayer {


    /**
     * The only listener object the platform ever sees; it holds the caller's listeners and any
     * events that arrived before them.
     */
    public final ListenerDelegate listeners;


    public AdMediaPlayer() {
        super();
        listeners = new ListenerDelegate();
        // The super setters are required here because the overrides below only store a listener in
        // the delegate and never register anything with the platform.
        super.setOnBufferingUpdateListener(listeners);
        super.setOnCompletionListener(listeners);
        super.setOnVideoSizeChangedListener(listeners);
        super.setOnErrorListener(listeners);
        super.setOnPreparedListener(listeners);
    }

    /**
     * Releases resources associated with this MediaPlayer object
     * and clears the delegated listeners.
     */
    @Override
    public void release() {
        super.release();
        // Only the caller's listeners are cleared; pending records in the delegate are left as
        // they are.
        listeners.releaseListeners();
    }

    /**
     * 代理设置的listener事件，若之前已缓存了回调则立即补发给该监听
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        // Passing null clears the listener, so later buffering events are stored again instead of
        // delivered.
        listeners.setBufferingListener(listener);
    }

    /**
     * 代理设置的listener事件，若之前已缓存了回调则立即补发给该监听
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        listeners.setCompletionListener(listener);
    }

    /**
     * Goes through the delegate, so an error that came before any listener was set reaches this
     * listener as soon as it is set.
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        listeners.setErrorListener(listener);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        listeners.setPreparedListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        listeners.setVideoSizeListener(listener);
    }

    public static final class ListenerDelegate
            implements OnBufferingUpdateListener,
            OnPreparedListener, OnCompletionListener, OnVideoSizeChangedListener, OnErrorListener {

        public OnBufferingUpdateListener bufferingListener;
        public OnPreparedListener preparedListener;
        public OnCompletionListener completionListener;
        public OnErrorListener errorListener;
        public OnVideoSizeChangedListener videoSizeListener;

        public PendingBuffering pendingBuffering;
        public PendingEvent pendingCompletion;
        public PendingEvent pendingPrepared;
        public PendingError pendingError;
        public PendingVideoSize pendingVideoSize;

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Example: updates of 40 and then 75 with no listener leave one pending record with
            // percent 75, and only that is replayed.
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(mp, percent);
            } else {
                if (pendingBuffering == null) {
                    pendingBuffering = new PendingBuffering();
                }
                pendingBuffering.player = mp;
                pendingBuffering.percent = percent;
            }
            LogUtils.logi(null, "MediaPlayerAdWrapper onBufferingUpdate " + percent);
        }


        @Override
        public void onCompletion(MediaPlayer mp) {
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            } else {
                if (pendingCompletion == null) {
                    pendingCompletion = new PendingEvent();
                }
                pendingCompletion.player = mp;
            }
            LogUtils.logi(null, "MediaPlayerAdWrapper onCompletion ");
        }

        /**
         * @param what  消息类型
         * @param extra 额外类型
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Error events are logged before dispatch, while the other events are logged after.
            LogUtils.logi(null, "MediaPlayerAdWrapper onError what " + what + ",extra : " + extra);
            if (errorListener != null) {
                // The listener's boolean goes back to the platform, which per MediaPlayer's
                // contract calls onCompletion when it is false.
                return errorListener.onError(mp, what, extra);
            }
            if (pendingError == null) {
                pendingError = new PendingError();
            }
            pendingError.player = mp;
            pendingError.what = what;
            pendingError.extra = extra;
            // While the error is stored, false is returned, so the platform goes on to report
            // completion, which may also be stored.
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            } else {
                if (pendingPrepared == null) {
                    pendingPrepared = new PendingEvent();
                }
                pendingPrepared.player = mp;
            }
            LogUtils.logi(null, "MediaPlayerAdWrapper onPrepared ");
        }

        /**
         * @param width  宽
         * @param height 高
         */
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(mp, width, height);
            } else {
                if (pendingVideoSize == null) {
                    pendingVideoSize = new PendingVideoSize();
                }
                pendingVideoSize.player = mp;
                pendingVideoSize.width = width;
                pendingVideoSize.height = height;
            }
            LogUtils.logi(null, "MediaPlayerAdWrapper onVideoSizeChanged " + width + "-" + height);
        }


        /**
         * The replay runs inside this setter, before it returns. The pending record is cleared
         * only after the listener returns without throwing.
         */
        private void setBufferingListener(OnBufferingUpdateListener bufferingListener) {
            this.bufferingListener = bufferingListener;
            if (pendingBuffering != null && this.bufferingListener != null) {
                this.bufferingListener.onBufferingUpdate(pendingBuffering.player, pendingBuffering.percent);
                pendingBuffering = null;
            }
        }

        private void setCompletionListener(OnCompletionListener completionListener) {
            this.completionListener = completionListener;
            if (this.pendingCompletion != null && this.completionListener != null) {
                this.completionListener.onCompletion(pendingCompletion.player);
                this.pendingCompletion = null;
            }
        }

        private void setPreparedListener(OnPreparedListener preparedListener) {
            this.preparedListener = preparedListener;
            if (this.pendingPrepared != null && this.preparedListener != null) {
                this.preparedListener.onPrepared(pendingPrepared.player);
                this.pendingPrepared = null;
            }
        }

        private void setVideoSizeListener(OnVideoSizeChangedListener videoSizeListener) {
            this.videoSizeListener = videoSizeListener;
            if (this.pendingVideoSize != null && this.videoSizeListener != null) {
                this.videoSizeListener.onVideoSizeChanged(pendingVideoSize.player, pendingVideoSize.width, pendingVideoSize.height);
                this.pendingVideoSize = null;
            }
        }

        private void setErrorListener(OnErrorListener errorListener) {
            this.errorListener = errorListener;
            if (this.pendingError != null && this.errorListener != null) {
                // The replayed call's boolean result is discarded because no platform call is
                // waiting for it.
                this.errorListener.onError(pendingError.player, pendingError.what, pendingError.extra);
                this.pendingError = null;
            }
        }

        /**
         * The pending fields are not touched here, so a listener set after this call still
         * receives a stored event.
         */
        private void releaseListeners() {
            this.bufferingListener = null;
            this.errorListener = null;
            this.preparedListener = null;
            this.completionListener = null;
            this.videoSizeListener = null;
            LogUtils.logi(null, "MediaPlayerAdWrapper onReleases");
        }
    }


    /**
     * Holds the player of the latest stored event; subclasses add that event's other arguments.
     */
    public static class PendingEvent {

        public MediaPlayer player;
    }

    public static final class PendingError extends PendingEvent {

        public int what;

        public int extra;
    }

    public static final class PendingBuffering extends PendingEvent {

        public int percent;
    }

    public static final class PendingVideoSize extends PendingEvent {

        public int width;

        public int height;
    }

}
