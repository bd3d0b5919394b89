/*
 * When the video ad reports that it ran to the end, waits 1666 ms and then shows a
 * TrialCommonDialog over the fragment's activity. A video that did not complete shows nothing.
 */
package com.obraren.callshow.fragment.trial

import com.obraren.callshow.dialog.TrialCommonDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.VideoAdListener

class TrialSearchRingVideoAdListener(private val frg: TrialSearchRingFrg) : VideoAdListener {
    override fun onVideoComplete(isComplete: Boolean) {
        if (isComplete) {
            GlobalScope.launch {
                // The coroutine is not tied to the fragment's lifecycle, so it keeps running after
                // the fragment leaves.
                delay(1666)
                // GlobalScope.launch runs off the main thread, so the dialog is posted to the UI
                // thread; nothing is shown if the fragment has detached during the delay.
                frg.activity?.runOnUiThread {
                    if (frg.isAdded) TrialCommonDialog(frg.requireActivity(), "2107","顺心来电秀假页面").apply {
                        showDialog()
                    }
                }
            }
        }
    }
}
