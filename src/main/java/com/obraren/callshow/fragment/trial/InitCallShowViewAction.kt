/*
 * Fills the fragment's theme list once the data holder has a value and shows it in the recycler
 * view. The list and the loaded flag are set on the calling thread, while toasts and adapter work
 * go through uiThread. The adapter is built on the first non-empty load, and later loads only swap
 * its data.
 */
package com.obraren.callshow.fragment.trial

import android.widget.Toast

import com.obraren.callshow.adapter.ThemeListAdapter
import com.obraren.callshow.bean.ThemeListData

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

import unnamed.DataHolder
import unnamed.ResultConsumer

class InitCallShowViewAction(
    private val frg: TrialSearchRingFrg,
    private val dataHolder: DataHolder<ThemeListData>
) : (AnkoAsyncContext<TrialSearchRingFrg>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<TrialSearchRingFrg>) {
        dataHolder
            .ifPresent(object : ResultConsumer<ThemeListData> {
                // The holder value is not read; the themes come from themeHelper. With ten themes,
                // minOf gives six and the call becomes subList(0, 6); with four themes it becomes
                // subList(0, 4).
                override fun accept(t: ThemeListData?) {
                    // Only the first six themes are shown
                    frg.updateThemeList(
                        frg.themeHelper.getThemes(true).let { it.subList(0, minOf(it.size, 6)) }
                    )
                    // An empty list shows a network error, on the UI thread, and leaves the
                    // theme-loaded flag as it was.
                    if (frg.themeList.isNullOrEmpty()) {
                        asyncContext.uiThread {
                            Toast.makeText(frg.requireActivity(), "网路错误，请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        frg.setThemeLoaded(true)
                        asyncContext.uiThread {
                            // Creating the adapter only once means the fragment is registered as
                            // its item click listener a single time.
                            if (frg.themeListAdapter == null) {
                                frg.themeListAdapter = ThemeListAdapter(
                                    frg.themeList, false, frg.activity
                                )
                                frg.themeListAdapter?.setOnItemClickListener(frg)
                                frg.recyclerView.adapter = frg.themeListAdapter
                            } else {
                                frg.themeListAdapter?.setNewData(frg.themeList)
                            }
                        }
                    }
                }
            })
    }
}
