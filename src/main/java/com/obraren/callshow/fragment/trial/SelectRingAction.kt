/*
 * Copies the trial page's playing ring into the bean type setRing takes and sets it as the ring.
 * This happens only when the player is ready and a ring is playing; otherwise run does nothing.
 */
package com.obraren.callshow.fragment.trial

import com.obraren.callshow.ring.bean.SearchRingList

class SelectRingAction(private val frg: TrialRingFrg) {

    fun run() {
        if (frg.player.isReady()) {
            val bean = frg.playingRing
            if (bean != null) {
                // Copies only audiourl, id and title into a search-ring bean, the type setRing
                // takes.
                val ring = SearchRingList.DataBean.ListBean()
                ring.audiourl = bean.audiourl
                ring.id = bean.id
                ring.title = bean.title
                frg.setRing(ring)
            }
        }
    }
}
