/*
 * Holds the daily ring fragment for view-building code and exposes its views through top-level
 * getters typed as plain View. Callers can place or show them without the fragment's own field
 * types.
 */
package com.obraren.callshow.fragment.trial

import android.view.View

/** The daily ring page as its view-building code sees it. */
class TrialRingCreateView(val fragment: TrialRingFrg)

// The page's views by their place in the layout: the disc, the cover on it, the status icon over
// both, the song name and author under them, the set button at the bottom, and the status view
// over the whole page.
fun getDiscView(frg: TrialRingFrg): View = frg.cdView
fun getCoverView(frg: TrialRingFrg): View = frg.coverView
fun getPlayStatusView(frg: TrialRingFrg): View = frg.statusView
fun getSongNameView(frg: TrialRingFrg): View = frg.songNameView
fun getSongAuthorView(frg: TrialRingFrg): View = frg.songAuthorView
fun getSetRingButton(frg: TrialRingFrg): View = frg.setRingButton
fun getLoadView(frg: TrialRingFrg): View = frg.loadView
