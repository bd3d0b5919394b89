/*
 * Binds DIY music rows through BaseQuickAdapter. It marks the row whose position equals
 * playingPosition, and it registers the row and its choose button for child clicks, which the
 * adapter's own click listener handles.
 */
package com.obraren.callshow.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.SearchDiyMusicList;

import java.util.List;

/**
 * DIY music rows: the title, a marker on the row being previewed, and the choose button. The row
 * and the button are child-click targets.
 */
public class SearchDiyMusicAdapter extends BaseQuickAdapter<SearchDiyMusicList.DataBean.ListBean, BaseViewHolder> {
    /**
     * The adapter position of the row being previewed; -1 means no row.
     */
    private int playingPosition = -1;

    public SearchDiyMusicAdapter(int layoutResId, List<SearchDiyMusicList.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /** -1 marks no row. */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
        // The whole list is redrawn, so the old row loses its marker and the new row gains one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDiyMusicList.DataBean.ListBean item) {
        helper.setText(R.id.tv_ring_title, item.getTitle());
        // INVISIBLE keeps the marker's space, so rows stay the same width whether or not they are
        // playing.
        helper.getView(R.id.iv_ring_playing).setVisibility(
                helper.getAdapterPosition() == playingPosition ? View.VISIBLE : View.INVISIBLE);
        // Registers both views so a tap on either one reaches the child-click listener, which
        // tells them apart by view id.
        helper.addOnClickListener(R.id.cl_ring_item);
        helper.addOnClickListener(R.id.tv_choose);
    }
}
