/*
 * Pages through a list of themes, one full-screen page each, snapping vertically, and hands one
 * shared VideoPlayerView to whichever page settles on screen. attach must run first: it stores the
 * RecyclerView and player that playAt, notifyThemesChanged and the click handlers use. Paging goes
 * through a scroll listener that calls playAt when scrolling stops; playAt moves the player into
 * that page's video slot and tells the Host. currentPosition records the page that holds the
 * player, so repeated idle events on the same page do nothing. Mute state is read from
 * VideoItemView's static flag, so it carries over from page to page.
 */
package com.obraren.callshow.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.view.VideoItemView;
import com.obraren.callshow.view.VideoPlayerView;

import java.util.List;

/**
 * Full-screen theme videos, one page each, swiped vertically. The page that settles on screen
 * gets the shared player.
 */
public class ThemeDetailsAdapter extends RecyclerView.Adapter<ThemeDetailsAdapter.ViewHolder> {

    /**
     * Callbacks to the screen that owns the pager.
     */
    public interface Host {
        /** "设为来电秀" was tapped on theme. */
        void onSetShow(ThemeData theme);

        /**
         * Called once each time the player moves to a new page, after it is attached there.
         */
        void onPageSelected(int position);
    }

    /**
     * The adapter's list is used as given: it is not copied, and notifyThemesChanged must follow
     * any change made to it.
     */
    private final List<ThemeData> themes;
    /**
     * Passed to every page as it is created, so it holds for the adapter's whole life.
     */
    private final boolean recommendMode;
    private final Host host;
    private RecyclerView recyclerView;
    private VideoPlayerView playerView;
    /**
     * Page that holds the player, or -1 before the first one plays.
     */
    private int currentPosition = -1;
    /**
     * Page asked for in attach; it is used until some page has played.
     */
    private int startPosition;

    public ThemeDetailsAdapter(List<ThemeData> themes, boolean recommendMode, Host host) {
        this.themes = themes;
        this.recommendMode = recommendMode;
        this.host = host;
    }

    /** Pages recyclerView and plays the page at position once it is laid out. */
    public void attach(RecyclerView recyclerView, VideoPlayerView playerView, int position) {
        this.recyclerView = recyclerView;
        this.playerView = playerView;
        this.startPosition = position;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // A rebound page keeps its view, and so the player inside it.
        recyclerView.setItemAnimator(null);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(this);
        // Plays whatever page the snap helper settles on. findFirstCompletelyVisibleItemPosition
        // returns -1 while no page fills the screen, and playAt then finds no view and returns.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playAt(((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        // The jump happens on the next layout, so the page's view does not exist yet. The post
        // runs playAt after that layout has placed it.
        recyclerView.scrollToPosition(position);
        recyclerView.post(() -> playAt(position));
    }

    /**
     * Does nothing unless the page at position is laid out and differs from the one already
     * playing. For example, if page 3 plays and page 3 settles again, nothing happens; if page 4
     * settles, the player moves to page 4 and onPageSelected(4) fires.
     */
    public void playAt(int position) {
        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        if (!(view instanceof VideoItemView) || position == currentPosition) {
            return;
        }
        // Set before attaching, so a scroll event fired during the attach finds this page already
        // current.
        currentPosition = position;
        VideoItemView item = (VideoItemView) view;
        item.setPlayerView(playerView);
        playerView.attach(item.findViewById(R.id.view_video_item_video_parent), themes.get(position).getVideoUrl(), position);
        host.onPageSelected(position);
    }

    /** The themes changed: plays the page on screen, or before any, the one attach asked for. */
    public void notifyThemesChanged() {
        notifyDataSetChanged();
        if (currentPosition < 0) {
            recyclerView.scrollToPosition(startPosition);
        }
        // Posted so the rebind from notifyDataSetChanged lays the pages out before their views are
        // looked up.
        recyclerView.post(() -> playAt(currentPosition < 0 ? startPosition : currentPosition));
    }

    /** Preview went on or off: the page on screen is bound again to show or hide its buttons. */
    public void notifyPreviewChanged() {
        // If no page has played yet, this receives -1.
        notifyItemChanged(currentPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each page fills the pager, which is what lets PagerSnapHelper stop on exactly one page.
        VideoItemView item = new VideoItemView(parent.getContext());
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        item.setVideoAdapter(this);
        if (recommendMode) {
            item.switchToRecommendMode();
        }
        ViewHolder holder = new ViewHolder(item);
        // item.themeData is read when the button is tapped, not when the holder is made, because a
        // holder is reused for other positions.
        View.OnClickListener setShow = v -> host.onSetShow(item.themeData);
        item.findViewById(R.id.view_video_item_set_show).setOnClickListener(setShow);
        item.findViewById(R.id.view_video_item_set_show_preview).setOnClickListener(setShow);
        item.findViewById(R.id.view_video_item_like).setOnClickListener(v -> item.toggleLike());
        // Assumes the page's context is the hosting Activity.
        item.findViewById(R.id.view_video_item_back).setOnClickListener(v -> ((Activity) v.getContext()).finish());
        item.voiceSwitchView.setOnClickListener(v -> {
            item.toggleMute();
            item.updateVoiceIcon();
            // The player takes the shared static mute flag, so every page plays with the same
            // setting.
            playerView.setMute(VideoItemView.isMuted());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoItemView item = (VideoItemView) holder.itemView;
        ThemeData theme = themes.get(position);
        item.bind(theme, position);
        // A recycled view may carry a previous page's preview state, so every bind resets it and
        // redraws the labels from the static preview mode.
        item.setPreviewState(false);
        item.updateSetShowLabels(VideoItemView.isPreviewMode());
        // Redraws the mute icon from the shared flag, since it may have been toggled on another
        // page.
        item.updateVoiceIcon();
        ((TextView) item.findViewById(R.id.view_video_item_author)).setText(theme.getTitle());
        Glide.with(item).load(theme.getCoverUrl()).centerCrop().into(item.coverView);
        TextView likeView = item.findViewById(R.id.view_video_item_like);
        boolean hide = CallShowApplication.getCallShowApplication().isStoreCheckHide();
        likeView.setText(theme.getLikeCount());
        // Picks one of four top icons from liked and the store-check switch. For example, liked
        // with the switch on gives ic_video_like_sel_hide, and not liked with it off gives
        // ic_video_like_nor.
        likeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, theme.isLiked()
                ? (hide ? R.mipmap.ic_video_like_sel_hide : R.mipmap.ic_video_like_sel)
                : (hide ? R.mipmap.ic_video_like_nor_hide : R.mipmap.ic_video_like_nor), 0, 0);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
