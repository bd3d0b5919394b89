/*
 * Holds its own copy of the liked themes and binds each row's cover through ImageLoader and its
 * title from the theme. setThemes and setData both replace the list.
 */
package com.obraren.callshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.bean.ThemeData;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/** The liked themes, a cover and a title each. */
public class MineLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ThemeData> themes = new ArrayList<>();

    public MineLikeAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is copied, and null leaves it empty.
     */
    public void setData(List<ThemeData> list) {
        themes.clear();
        if (list != null) {
            themes.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setThemes(List<ThemeData> list) {
        setData(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mine_like, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThemeData theme = themes.get(position);
        // The cover loads with the context given at construction, not the parent's.
        ImageLoader.load(holder.itemView.findViewById(R.id.iv_like_cover), theme.getCoverUrl(), context);
        ((TextView) holder.itemView.findViewById(R.id.tv_like_title)).setText(theme.getTitle());
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }
}
