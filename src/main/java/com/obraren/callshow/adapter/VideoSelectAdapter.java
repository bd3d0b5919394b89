/*
 * Lists local videos as grid cells with a first-frame thumbnail and an optional tick box. The
 * adapter keeps its own copy of the videos in data and the ticked ones in checked, and re-derives
 * each cell's tick from checked on every bind. A tap toggles the tick only while ticks are shown,
 * then reports the video and its current tick state to the listener.
 */
package com.obraren.callshow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * The phone's videos as a grid of first frames. A tap tells the listener, with the tick state
 * when ticks are shown.
 */
public class VideoSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnVideoSelectListener {
        void onVideoSelect(VideoInfo videoInfo, boolean checked);
    }

    /**
     * Filled only by setVideos, which copies the given list.
     */
    private final List<VideoInfo> data = new ArrayList<>();
    /**
     * Ticked videos; contains and remove match by VideoInfo's equals. Nothing here clears it, so
     * ticks outlive setVideos.
     */
    private final List<VideoInfo> checked = new ArrayList<>();
    private int selectType;
    private boolean showCheckBox;
    private OnVideoSelectListener listener;

    /**
     * Adapter with its videos already copied in.
     */
    public static VideoSelectAdapter newInstance(List<VideoInfo> videos) {
        VideoSelectAdapter adapter = new VideoSelectAdapter();
        adapter.setVideos(videos);
        return adapter;
    }

    /** What the videos are chosen for; VideoSelectActivity.VIDEO_SELECT_TYPE for a call show. */
    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    public void setOnVideoSelectListener(OnVideoSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null list empties the grid.
     */
    public void setVideos(List<VideoInfo> videos) {
        data.clear();
        if (videos != null) {
            data.addAll(videos);
        }
        notifyDataSetChanged();
    }

    /**
     * The live list, not a copy; changing it without notifying leaves the grid stale.
     */
    public List<VideoInfo> getData() {
        return data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous holder, since cells are read with findViewById on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_select, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoInfo video = data.get(position);
        ImageView cover = holder.itemView.findViewById(R.id.iv_video_cover);
        CheckBox checkBox = holder.itemView.findViewById(R.id.cb_video_select);
        ImageLoader.load(cover, video.getPath(), cover.getContext());
        checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        // Reused cells carry the last video's tick, so it is set again from checked every time.
        checkBox.setChecked(checked.contains(video));
        holder.itemView.setOnClickListener(v -> {
            if (showCheckBox) {
                // remove returns false when the video wasn't ticked, so one step toggles it either
                // way.
                if (!checked.remove(video)) {
                    checked.add(video);
                }
                // The holder's current position is used, not the bound one, since items may have
                // moved since binding.
                notifyItemChanged(holder.getAdapterPosition());
            }
            if (listener != null) {
                // With ticks hidden, checked is left alone, so this reports whatever tick the
                // video was left with.
                listener.onVideoSelect(video, checked.contains(video));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
