/*
 * Binds ring search results into list items, showing each ring's title and its set button only on
 * the checked ring.
 */
package com.obraren.callshow.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.ring.bean.SearchRingList;

import java.util.List;

/**
 * Rings found by the ring search: the title, and the set button on the checked ring.
 */
public class TrialSearchRingAdapter extends BaseQuickAdapter<SearchRingList.DataBean.ListBean, BaseViewHolder> {

    public TrialSearchRingAdapter(List<SearchRingList.DataBean.ListBean> data) {
        super(R.layout.item_trial_search_ring, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRingList.DataBean.ListBean item) {
        helper.setText(R.id.tv_ring_title, item.getTitle());
        // Visible when checked, gone otherwise.
        helper.setGone(R.id.bt_ring_set, item.isChecked());
        // Sends taps on the set button to the adapter's item-child click listener rather than the
        // row's click.
        helper.addOnClickListener(R.id.bt_ring_set);
    }
}
