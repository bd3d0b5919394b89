package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served): rows inflated from
 * one layout over RecyclerView, item and child clicks, an empty view. The scrambled names the
 * Kotlin files call are kept beside the real ones they stand for.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int EMPTY_VIEW = 0x00000555;

    private final int layoutResId;
    private List<T> data;
    private FrameLayout emptyLayout;
    private LouRanTouTiao527 onItemClickListener;
    private LouRanTouTiao525 onItemChildClickListener;

    /** OnItemClickListener. */
    public interface LouRanTouTiao527 {
        void LouRanTouTiao518(BaseQuickAdapter adapter, View view, int position);
    }

    /** OnItemChildClickListener. */
    public interface LouRanTouTiao525 {
        void LouRanTouTiao519(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener extends LouRanTouTiao525 {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        default void LouRanTouTiao519(BaseQuickAdapter adapter, View view, int position) {
            onItemChildClick(adapter, view, position);
        }
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /** setNewData. */
    public void LouRanTouTiao518(List<T> data) {
        setNewData(data);
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(LouRanTouTiao527 listener) {
        onItemClickListener = listener;
    }

    /** setOnItemClickListener. */
    public void LouRanTouTiao518(LouRanTouTiao527 listener) {
        setOnItemClickListener(listener);
    }

    public void setOnItemChildClickListener(LouRanTouTiao525 listener) {
        onItemChildClickListener = listener;
    }

    LouRanTouTiao525 getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    private boolean showsEmptyView() {
        return emptyLayout != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            return (K) new BaseViewHolder(emptyLayout);
        }
        K holder = createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.setAdapter(this);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.LouRanTouTiao518(this, v, position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (getItemViewType(position) != EMPTY_VIEW) {
            convert(holder, data.get(position));
        }
    }
}
