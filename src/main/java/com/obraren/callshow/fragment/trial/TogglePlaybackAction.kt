/*
 * Switches the trial page's player between paused and playing, and changes the play button's image
 * just before each player call.
 */
package com.obraren.callshow.fragment.trial

import com.obraren.callshow.R

class TogglePlaybackAction(private val frg: TrialRingFrg) {

    fun run() {
        // A playing player is paused; any other state starts playing.
        if (frg.player.isPlaying) {
            frg.playButton.setImageResource(R.mipmap.ic_frg_trial_ring_pause)
            frg.player.pause()
        } else {
            frg.playButton.setImageResource(R.mipmap.ic_frg_trial_ring_play)
            frg.player.play()
        }
    }
}
