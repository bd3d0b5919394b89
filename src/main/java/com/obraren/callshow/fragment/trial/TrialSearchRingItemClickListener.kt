/*
 * Handles child clicks in the search ring list. The set button downloads, sets and tracks the
 * checked ring, while other child views move the check mark to the clicked row and toggle
 * playback. The checked row is kept both on the ring beans and in currentPosition, and only the
 * old and new rows are redrawn.
 */
package com.obraren.callshow.fragment.trial

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obraren.callshow.R
import com.obraren.callshow.adapter.TrialSearchRingAdapter

class TrialSearchRingItemClickListener(
    private val listAdapter: TrialSearchRingAdapter,
    private val frg: TrialSearchRingFrg
) : BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The set button acts on currentPosition, the checked ring, not on the clicked row position.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
        when (view.id) {
            R.id.bt_ring_set -> {
                frg.downloadAndSetRing(frg.ringList[frg.currentPosition])
                frg.trackRingSet(frg.ringList[frg.currentPosition])
            }

            else -> {
                // Move the checked mark to the clicked ring
                if (frg.currentPosition >= 0) {
                    frg.ringList[frg.currentPosition].isChecked =
                        false
                    listAdapter.notifyItemChanged(frg.currentPosition)
                }
                frg.ringList[position].isChecked = true
                frg.currentPosition = position
                listAdapter.notifyItemChanged(position)
                // Clicking the ring that is playing stops it, any other ring starts playing
                if (frg.player.isPlaying && frg.playingPosition == position) {
                    frg.player.stop()
                } else {
                    try {
                        frg.player.reset()
                        frg.player.setDataSource(frg.ringList[position].audiourl)
                        frg.player.setVolume(1f, 1f)
                        // playingPosition changes only after setDataSource succeeds; if it throws,
                        // the trace is printed and the old position stays.
                        frg.playingPosition = position
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }
}
