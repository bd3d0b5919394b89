/*
 * Keeps a list of picture Uris in which a null entry stands for the "add" cell. That cell shows
 * the add view and is the only row whose tap reaches the listener. getImageList returns the real
 * pictures with the null entries dropped.
 */
package com.obraren.callshow.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback pictures. A null entry is the "add" cell, which opens the picker when tapped.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {

    public interface OnAddClickListener {
        void onAddClick();
    }

    private final Context context;
    private final List<Uri> images = new ArrayList<>();
    private OnAddClickListener onAddClickListener;

    public PictureAdapter(Context context) {
        this.context = context;
    }

    public void addImage(Uri uri) {
        // A null uri is accepted and becomes an "add" cell. Only the new last row is announced;
        // for example, a list of 2 grows to 3 and row 2 is inserted.
        images.add(uri);
        notifyItemInserted(images.size() - 1);
    }

    /** The picked pictures, without the "add" cell. */
    public List<Uri> getImageList() {
        // Returns a new list in the original order, so the caller can change it freely.
        List<Uri> list = new ArrayList<>();
        for (Uri uri : images) {
            if (uri != null) {
                list.add(uri);
            }
        }
        return list;
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        onAddClickListener = listener;
    }

    @NonNull
    @Override
    public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PictureHolder holder, int position) {
        Uri uri = images.get(position);
        holder.addView.setVisibility(uri == null ? View.VISIBLE : View.GONE);
        // For the add cell this binds a null uri, which clears any picture left over from a
        // recycled row.
        holder.picture.setImageURI(uri);
        // Picture rows get a null listener, which removes a click left over from a recycled add
        // cell.
        holder.itemView.setOnClickListener(uri == null && onAddClickListener != null
                ? v -> onAddClickListener.onAddClick() : null);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Looks up the two views once, when the row is created, so binding does not search for them
     * again.
     */
    static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final View addView;

        PictureHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_picture);
            addView = itemView.findViewById(R.id.tv_add_picture);
        }
    }
}
