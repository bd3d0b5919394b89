/*
 * Binds themes into a grid item layout: title text, cover image loaded with Glide, and a like
 * count that only shows when the adapter was built with showLikes.
 */
package com.obraren.callshow.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.base.bean.ThemeData;

import java.util.List;

/** Themes as a grid of covers with their titles, and their like counts when showLikes is set. */
public class ThemeListAdapter extends BaseQuickAdapter<ThemeData, BaseViewHolder> {
    private final boolean showLikes;

    /**
     * Hides like counts.
     */
    public ThemeListAdapter(List<ThemeData> data) {
        this(data, false, null);
    }

    /**
     * activity is accepted but not stored.
     */
    public ThemeListAdapter(List<ThemeData> data, boolean showLikes, Activity activity) {
        super(R.layout.item_theme_list, data);
        this.showLikes = showLikes;
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeData item) {
        helper.setText(R.id.item_theme_list_title, item.getTitle());
        helper.setText(R.id.item_theme_list_like, item.getLikeCount());
        // setGone shows the view when its flag is true and removes it when false, so the count
        // appears only with showLikes.
        helper.setGone(R.id.item_theme_list_like, showLikes);
        ImageView cover = helper.getView(R.id.item_theme_list_cover);
        Glide.with(cover).load(item.getCoverUrl()).centerCrop().into(cover);
    }
}
