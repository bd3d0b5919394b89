package com.obraren.callshow.fragment.trial

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ResultCallback

class VideoAdCallback(private val frg: TrialRingFrg) : ResultCallback {

    override fun onResult(result: Boolean) {
        // Only a true result does anything; the dialog opens about 1.7 s later on the UI thread,
        // if the page is still in its activity.
        if (result)
            GlobalScope.launch {
                delay(1666L)
                frg.activity
                    ?.runOnUiThread {
                        if (frg.isAdded) frg.showTrialDialog()
                    }
            }
    }
}
