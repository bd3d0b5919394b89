/*
 * Handles a downloaded ring file by saving its path under the given key in shared preferences and,
 * if asked, setting it as the ringtone. The checks and the saving run on the UI thread. A missing
 * or non-regular file shows a failure toast and records a failed set for the ring's title.
 */
package com.obraren.callshow.fragment.trial

import android.widget.Toast

import com.obraren.callshow.ring.bean.SearchRingList

import java.io.File

import unnamed.CallActions
import unnamed.EventTracker
import unnamed.ResultConsumer
import unnamed.SharedPrefs

class DownloadedRingConsumer<T>(
    private val frg: TrialSearchRingFrg,
    private val key: String,
    private val setAsRing: Boolean,
    private val ringBean: SearchRingList.DataBean.ListBean
) : ResultConsumer<File> {
    override fun accept(file: File?) {
        // A null file does nothing: no path is stored and no toast is shown.
        file?.let {
            // The downloaded file is stored and applied on the UI thread
            frg.requireActivity().runOnUiThread(object : Runnable {
                override fun run() {
                    if (it.isFile && it.exists()) {
                        SharedPrefs.putString(
                            key,
                            it.absolutePath
                        )
                        // Without setAsRing only the path is stored and nothing is shown.
                        if (setAsRing) {
                            // On success the fragment handles the result; on failure the user gets
                            // the same toast and tracking as for a bad file.
                            if (CallActions.setRingtone(frg.requireContext(), it.absolutePath)) {
                                frg.onRingSetSuccess()
                            } else {
                                Toast.makeText(frg.requireActivity(), "设置失败，请重试", Toast.LENGTH_SHORT).show()
                                EventTracker.trackRingSetResult(
                                    "搜索铃声",
                                    ringBean.title,
                                    false
                                )
                            }
                        }
                    } else {
                        Toast.makeText(frg.requireActivity(), "设置失败，请重试", Toast.LENGTH_SHORT).show()
                        EventTracker.trackRingSetResult("搜索铃声", ringBean.title, false)
                    }
                }
            })
        }
    }
}
