/*
 * Takes a File result for a SearchRingList item and, on the fragment's UI thread, saves its
 * absolute path under prefKey. When setAsRing is true it also sets the file as the ringtone. After
 * a successful set it shows the video ad in trial mode, or the trial dialog otherwise. A failed
 * set or a path that is not an existing file shows a toast and tracks the item title as a failure.
 */
package com.obraren.callshow.fragment.trial

import android.widget.Toast
import com.obraren.callshow.ring.bean.SearchRingList
import java.io.File
import unnamed.CallActions
import unnamed.EventTracker
import unnamed.ResultConsumer
import unnamed.SharedPrefs
import unnamed.TrialModeHelper

class RingFileConsumer(
    private val frg: TrialRingFrg,
    private val prefKey: String,
    private val setAsRing: Boolean,
    private val bean: SearchRingList.DataBean.ListBean
) : ResultConsumer<File> {

    override fun accept(file: File?) {
        // A null result does nothing, with no toast and no tracking.
        if (file == null) return

        // Toasts and dialogs need the UI thread; nothing is saved or shown once the fragment is
        // detached.
        frg.activity?.runOnUiThread {
            // A path that is missing or names a directory gets the failure toast and tracking, and
            // its path is not saved.
            if (file.isFile && file.exists()) {
                // The path is saved even when setAsRing is false or setting the ringtone fails.
                SharedPrefs.putString(prefKey, file.absolutePath)

                if (setAsRing) {
                    if (CallActions.setRingtone(frg.requireContext(), file.absolutePath)) {
                        if (TrialModeHelper.isTrialMode()) {
                            frg.showSetRingVideoAd("2103")
                        } else {
                            frg.showTrialDialog()
                        }
                    } else {
                        Toast.makeText(frg.requireActivity(), "设置失败，请重试", Toast.LENGTH_SHORT).show()
                        EventTracker.trackSearchRing("搜索铃声", bean.title, false)
                    }
                }
            } else {
                Toast.makeText(frg.requireActivity(), "设置失败，请重试", Toast.LENGTH_SHORT).show()
                EventTracker.trackSearchRing("搜索铃声", bean.title, false)
            }
        }
    }
}
