/*
 * Keeps its own copy of the sound list and at most one selected row, where -1 means none. A tap
 * toggles that row and redraws every row so the previous selection clears. It then tells the
 * listener the sound and whether the row is now selected.
 */
package com.obraren.callshow.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.bean.ThemeData;

import java.util.ArrayList;
import java.util.List;

/**
 * The sounds a custom wallpaper can play, a row each. Tapping a row selects it, tapping the
 * selected row again clears the selection; the listener hears which and whether it is selected.
 */
public class AudioSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ThemeData data, boolean selected);
    }

    private final List<ThemeData> data = new ArrayList<>();
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public static AudioSelectAdapter create(List<ThemeData> data) {
        AudioSelectAdapter adapter = new AudioSelectAdapter();
        adapter.setData(data);
        return adapter;
    }

    /**
     * The list is copied, and null empties it.
     */
    public void setData(List<ThemeData> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_audio_select, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item layout's root must be the TextView itself for this cast to hold.
        TextView title = (TextView) holder.itemView;
        title.setText(data.get(position).getTitle());
        title.setSelected(position == selectedPosition);
        title.setOnClickListener(v -> {
            // The holder's current position is read at tap time. For example, with row 2 selected,
            // tapping row 2 sets -1 and reports false, and tapping row 3 then sets 3 and reports
            // true.
            int clicked = holder.getAdapterPosition();
            boolean selected = clicked != selectedPosition;
            selectedPosition = selected ? clicked : -1;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(data.get(clicked), selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
