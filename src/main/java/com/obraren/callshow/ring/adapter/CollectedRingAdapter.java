/*
 * A list adapter for collected rings, where convert draws each row from three shared position
 * markers: the row that is playing, the row whose options panel is open, and the row whose ring is
 * the stored ring-back ring. togglePlaying changes the first two and redraws the whole list;
 * updateCrbtItem redraws only the old and new ring-back rows. convert also sends one tracking
 * event per adapter position, remembered in reportedPositions. clearPositions resets the markers
 * without redrawing, so the caller must refresh afterwards.
 */
package com.obraren.callshow.ring.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.base.bean.CollectedRing;

import java.util.List;

import com.blankj.utilcode.util.SizeUtils;

import unnamed.CollectUtils;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.SharedPrefs;

public class CollectedRingAdapter extends BaseQuickAdapter<CollectedRing, BaseViewHolder> {

	/**
	 * Adapter position of the one expanded row, or -1 for none.
	 */
	public int optionsPosition = -1;

	public int playingPosition = -1;

	/**
	 * Set only inside convert, when a row's ring id matches the stored "setRingCrbtId"; nothing
	 * but clearPositions resets it.
	 */
	public int crbtPosition = -1;

	/**
	 * Keyed by adapter position, not ring id, and clearPositions leaves it untouched, so a new
	 * ring at an already-reported position sends no event.
	 */
	public LongSparseArray<Boolean> reportedPositions = new LongSparseArray<>();

	public CollectedRingAdapter(int layoutResId, @Nullable List<CollectedRing> data) {
		super(layoutResId, data);
	}

	/**
	 * Example: with row 3 playing, togglePlaying(3) gives -1 (stop) and row 3 stays expanded,
	 * while togglePlaying(5) plays and expands row 5. A full refresh is needed because both the
	 * old and the new row change.
	 */
	public void togglePlaying(int newPlayingPosition) {
		// 停止播放的对象和当前播放对象为同一个，则表示停止播放
		playingPosition = playingPosition == newPlayingPosition ? -1 : newPlayingPosition;
		if (newPlayingPosition >= 0 && optionsPosition != newPlayingPosition) {
			optionsPosition = newPlayingPosition;
		}
		// 全部刷新
		notifyDataSetChanged();
	}

	/**
	 * Does not set crbtPosition itself: convert does that when the new row's ring id matches
	 * "setRingCrbtId", so that preference must be saved before this call.
	 */
	public void updateCrbtItem(int newCrbtPosition) {
		if (crbtPosition >= 0) {
			notifyItemChanged(crbtPosition);
		}
		notifyItemChanged(newCrbtPosition);
	}

	public int getPlayingPosition() {
		return playingPosition;
	}

	public void clearPositions() {
		optionsPosition = -1;
		playingPosition = -1;
		crbtPosition = -1;
	}

	@Override
	public void convert(BaseViewHolder helper, CollectedRing item) {
		ImageView ivCover = helper.getView(R.id.iv_ring_cover);
		TextView tvCollect = helper.getView(R.id.tv_collect);
		TextView tvCrbt = helper.getView(R.id.tv_set_crbt);
		ImageView ivPlay = helper.getView(R.id.iv_ring_play);
		// Assumes the play icon's drawable is an AnimationDrawable; a null one just skips the
		// start and stop calls below.
		AnimationDrawable playingAnm = (AnimationDrawable) ivPlay.getDrawable();
		ImageLoader.loadImage(ivCover.getContext(), item.getRingUrl(), ivCover, SizeUtils
				.dp2px(6.0F), 0, R.mipmap.ringsdk_ic_default_ring_cover, R.mipmap
				.ringsdk_ic_default_ring_cover);
		helper.setText(R.id.tv_ring_title, item.getTitle());
		helper.setText(R.id.tv_ring_author, item.getAuthor());
		helper.setText(R.id.tv_ring_time, formatDuration(item.getDuration()));
		helper.setText(R.id.tv_ring_listen_count, item.getListenCount());
		helper.setText(R.id.tv_ring_desc, item.getDesc());
		helper.addOnClickListener(R.id.cl_ring_item);
		helper.addOnClickListener(R.id.tv_collect);
		helper.addOnClickListener(R.id.tv_crbt);
		helper.addOnClickListener(R.id.tv_set_crbt);

		// 播放控制
		if (playingPosition == helper.getAdapterPosition()) {
			ivPlay.setVisibility(View.VISIBLE);
			// A recycled holder may still run an animation from an earlier row, so a row that is
			// not playing stops it.
			helper.setGone(R.id.fl_ring_play, true);
			if (playingAnm != null) {
				playingAnm.start();
			}
		} else {
			ivPlay.setVisibility(View.GONE);
			helper.setGone(R.id.fl_ring_play, false);
			if (playingAnm != null && playingAnm.isRunning()) {
				playingAnm.stop();
			}
		}
		// 收起、展开状态
		if (optionsPosition == helper.getAdapterPosition()) {
			helper.setGone(R.id.cl_ring_options, true);
			// setVisible hides with INVISIBLE, so the more icon and the bottom line keep their
			// space while the panel is open.
			helper.setVisible(R.id.iv_more, false);
			helper.setVisible(R.id.line_bottom, false);
		} else {
			helper.setVisible(R.id.iv_more, true);
			helper.setGone(R.id.cl_ring_options, false);
			helper.setVisible(R.id.line_bottom, true);
		}
		// 铃声操作
		// 是否收藏
		if (CollectUtils.isCollected(item.getRingId())) {
			tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap
					.ringsdk_ic_ring_collect_sel, 0, 0);
		} else {
			tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap
					.ringsdk_ic_ring_collect_nor, 0, 0);
		}
		// 是否设置彩铃
		String setRingCrbtId = SharedPrefs.getString("setRingCrbtId");
		if (!TextUtils.isEmpty(setRingCrbtId) && !TextUtils.isEmpty(item.getRingId()) &&
				setRingCrbtId.equals(item.getRingId())) {
			// The last drawn row that matches wins, and updateCrbtItem later uses that row to
			// clear its highlight.
			crbtPosition = helper.getAdapterPosition();
			tvCrbt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap
					.ringsdk_ic_ring_set_crbt_sel, 0, 0);
			helper.setVisible(R.id.fl_set_ring_success, true);
		} else {
			tvCrbt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap
					.ringsdk_ic_ring_set_crbt_nor, 0, 0);
			helper.setVisible(R.id.fl_set_ring_success, false);
		}

		// A position reports only once, however often the row is scrolled back into view and drawn
		// again.
		boolean reported = reportedPositions.get(helper.getAdapterPosition(), false);
		if (!reported) {
			EventTracker.onEvent("我的收藏铃声", item.getTitle());
			reportedPositions.put(helper.getAdapterPosition(), true);
		}
	}

	/**
	 * Examples: 125 gives 2分5秒, 60 gives 60秒 because only values above 60 are split, and 0 or
	 * negative values give 0秒.
	 */
	private String formatDuration(int duration) {
		if (duration <= 0) {
			duration = 0;
		} else if (duration > 60) {
			int minute = duration / 60;
			int second = duration % 60;
			return String.format("%d分%d秒", minute, second);
		}
		return String.format("%d秒", duration);
	}
}
