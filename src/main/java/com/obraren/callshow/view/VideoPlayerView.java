/*
 * One player, moved between the pages of a theme list. attach moves it to the bottom of a page's
 * view group, loads that page's URL, applies the global mute state and starts it. The player's
 * info events and onPlayStart are passed to every registered listener, tagged with the index of
 * the page that attach last received. Its texture view supplies the output surface whenever one
 * exists; release clears the listeners and releases the player.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obraren.callshow.media.CallTextureView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlayerFactory;
import unnamed.VideoPlayer;

/**
 * The one player of a theme list. attach moves it into the page on screen and plays that page's
 * video in a loop; listeners hear its events with the page's index.
 */
public class VideoPlayerView extends FrameLayout {

    public interface PlayerListener {
        void onRenderStart(int index);

        void onBufferingEnd(int index);

        void onPlayComplete();

        void onPlayStart();

        void onBufferingStart(int index);
    }

    private final VideoPlayer player;
    private final List<PlayerListener> listeners = new ArrayList<>();
    /**
     * -1 until the first attach, so events before then carry -1.
     */
    private int index = -1;

    public VideoPlayerView(Context context) {
        super(context);
        CallTextureView textureView = new CallTextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player = PlayerFactory.create(2, context);
        // Passes the video's size to the texture view, which is the view that needs it.
        player.setOnVideoSizeChangedListener(textureView::setVideoSize);
        player.setOnInfoListener((mp, what, extra) -> {
            // Iterates over a copy, so a listener can register or replace listeners during a
            // callback without disturbing this loop.
            for (PlayerListener listener : new ArrayList<>(listeners)) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    listener.onRenderStart(index);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    listener.onBufferingStart(index);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    listener.onBufferingEnd(index);
                }
            }
            return false;
        });
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                // Video output starts only once the texture's surface exists, which may be after
                // play has started.
                player.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Detaches the output before the texture goes away. Returning true lets the
                // texture view release the surface texture itself.
                player.setSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });
    }

    /** Plays url inside parent as the page at index. */
    public void attach(ViewGroup parent, String url, int index) {
        // The view is moved only when the page changes. Index 0 puts it beneath the page's other
        // children, so they draw over the video.
        if (getParent() != parent) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            parent.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Set before the new source is loaded, so the events that follow carry this page's index.
        this.index = index;
        player.setDataSource(url);
        // Reads VideoItemView's mute state on every attach, so each new page starts with the
        // current mute setting.
        setMute(VideoItemView.isMuted());
        play(true);
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStart();
        }
    }

    public void play(boolean play) {
        if (play) {
            player.start();
        } else {
            player.pause();
        }
    }

    public void setMute(boolean mute) {
        player.setVolume(mute ? 0 : 1, mute ? 0 : 1);
    }

    /** The page's own listener; it replaces the listener the previous page set. */
    public void setPlayerListener(PlayerListener listener) {
        // Clearing first means only the new page's listener and any added afterwards hear events,
        // including those registered earlier with registerPlayerListener.
        listeners.clear();
        listeners.add(listener);
    }

    public void registerPlayerListener(PlayerListener listener) {
        // A listener that is already present is not added twice, so it is never called twice for
        // one event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void release() {
        // Listeners are dropped before the player is released.
        listeners.clear();
        player.release();
    }
}
