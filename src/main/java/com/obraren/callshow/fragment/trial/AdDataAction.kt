/*
 * Creates an ad worker for the fragment's ad position and starts its primary load, as a task run
 * in an Anko async context. Listener callbacks report back to the fragment: clicks and shows go to
 * its handlers, failure and load set its loaded flag, and a load also hands over the native ad
 * data. The worker must be stored in frg.adWorker before loadPrimary is called, since onAdLoaded
 * reads it from there.
 */
package com.obraren.callshow.fragment.trial

import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

import unnamed.AdListener
import unnamed.AdWorker
import unnamed.EventTracker

class AdDataAction(private val frg: TrialSearchRingFrg) :
    (AnkoAsyncContext<TrialSearchRingFrg>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<TrialSearchRingFrg>) {
        frg.logEvent("2105")
        val params = AdWorkerParams()
        params.bannerContainer = frg.bannerContainer
        EventTracker.trackAdRequest(frg.trackPage, "748")
        frg.adWorker =
            AdWorker(
                frg.requireActivity(),
                SceneAdRequest(frg.adPositionId),
                params,
                object : AdListener() {
                    override fun onAdClicked() {
                        frg.onAdClick()
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        EventTracker.trackAdClosed(
                            frg.trackPage,
                            "748"
                        )
                    }

                    override fun onAdFailed(msg: String) {
                        super.onAdFailed(msg)
                        frg.setAdLoaded(false)
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // Anko runs this block on the main thread, so the setAdLoaded(true) call
                        // below may run before the native ad data has been set.
                        asyncContext.uiThread {
                            frg.setNativeAdData(frg.adWorker.nativeAdData)
                        }
                        frg.setAdLoaded(true)
                    }

                    override fun onAdShowed() {
                        super.onAdShowed()
                        frg.onAdShow()
                    }
                })
        frg.adWorker.loadPrimary()
    }
}
