/*
 * Lists the collected rings returned by CollectUtils when the view is built. One RingPlayer plays
 * a single row at a time, and the adapter's playing position marks which row that is. The marker
 * is cleared when playback completes or the fragment pauses.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.bean.CollectedRing;
import com.obraren.callshow.ring.adapter.CollectedRingAdapter;
import com.obraren.callshow.view.EmptyView;

import unnamed.CollectUtils;
import unnamed.RingPlayer;

/**
 * The rings the user collected. Tapping a row plays it (again: stops), the collect button takes
 * it out of the collection or puts it back; an empty collection shows the empty view.
 */
public class MineLikeRingFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, RingPlayer.OnPlayCompleteListener {
    public CollectedRingAdapter mAdapter;
    public EmptyView mEmptyView;
    /**
     * One player for the fragment's whole life, released in onDestroyView.
     */
    private final RingPlayer mPlayer = new RingPlayer();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_like_ring;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.rcy_like);
        mEmptyView = findViewById(R.id.empty_view);
        // Reads the collection once. Rings collected later from other screens appear only when the
        // view is rebuilt.
        mAdapter = new CollectedRingAdapter(R.layout.item_collected_ring, CollectUtils.getCollectedRings());
        mAdapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // Decided once. Un-collecting a row keeps it in the list, so the empty view does not
        // appear afterwards.
        mEmptyView.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        mPlayer.setOnPlayCompleteListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for a position outside the data, and such taps are ignored.
        CollectedRing ring = mAdapter.getItem(position);
        if (ring == null) {
            return;
        }
        if (view.getId() == R.id.cl_ring_item) {
            mAdapter.togglePlaying(position);
            // Whatever togglePlaying decided, play starts only if this row is now the playing one;
            // otherwise the player is stopped.
            if (mAdapter.getPlayingPosition() == position) {
                mPlayer.play(ring.getRingUrl());
            } else {
                mPlayer.stop();
            }
        } else if (view.getId() == R.id.tv_collect) {
            // Flips the ring in or out of the collection but keeps the row, so the user can tap
            // again to restore it. Only the row is redrawn.
            CollectUtils.toggle(ring);
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onPlayComplete() {
        // Uses the same -1 call as onPause to clear the marker once the ring has finished.
        mAdapter.togglePlaying(-1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the audio so it does not keep playing while the page is hidden, and resets the
        // marker to match.
        mPlayer.stop();
        mAdapter.togglePlaying(-1);
    }

    @Override
    public void onDestroyView() {
        mPlayer.release();
        super.onDestroyView();
    }
}
