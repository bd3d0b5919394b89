/*
 * Shows a dialog with a success card (close button, image and message) above an ad area that stays
 * hidden until a native ad arrives. onCreateView builds every view in code with the Anko DSL and
 * keeps references to the ad views in lateinit fields. In trial mode, onViewCreated calls
 * getAdData, which sends the request from a background thread. When the ad loads, the listener
 * passes bindNativeAd to the UI thread, which fills and reveals the ad area. The private track
 * helpers report load, show, click and page events to EventTracker using adCode and eventCode.
 * Callers must use a constructor that takes an activity and then call showDialog; with a null
 * activity, showDialog and dismiss both return without doing anything.
 */
package com.obraren.callshow.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.obraren.callshow.R
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.*
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.uiThread
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

import unnamed.AdListener
import unnamed.AdWorker
import unnamed.DimensionHelper
import unnamed.EventTracker
import unnamed.ImageLoaderSingleton
import unnamed.TrialModeHelper

class TrialCommonDialog : DialogFragment {
    /**
     * Assigned while onCreateView builds the views, so it must not be read before the view exists;
     * the same applies to adContainer, ivAdTag and ivAdImage.
     */
    private lateinit var tvAdText: TextView
    private lateinit var adContainer: ConstraintLayout
    /**
     * Held separately from the fragment's host so that showDialog can run before the fragment is
     * attached; dismiss and showDialog both check it.
     */
    private var activity: FragmentActivity? = null

    /**
     * A blank value makes getAdData fall back to its fixed default ad code.
     */
    private var adPosition : String = ""


    private lateinit var adWorker: AdWorker

    private lateinit var ivAdTag: ImageView
    private lateinit var ivAdImage: ImageView

    //来源
    private var sourceTag: String = ""

    //广告位id
    private var adCode: String = ""

    // 埋点事件
    private var eventCode = 46

    // 埋点页面
    private var pageName = ""

    /**
     * Leaves activity null, so showDialog returns without showing and dismiss becomes a no-op.
     */
    constructor()

    constructor(act: FragmentActivity) {
        this.activity = act
    }

    constructor(act: FragmentActivity, pageName: String) {
        this.activity = act
        this.pageName = pageName
    }

    constructor(act: FragmentActivity, adPosition : String, pageName: String) {
        this.activity = act
        this.pageName = pageName
        this.adPosition = adPosition
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after the activity has saved its state,
     * which plain dismiss would refuse; the liveness check skips the call once the activity is
     * finishing or destroyed.
     */
    override fun dismiss() {
        // 只有页面仍然有效时才关闭
        activity?.let {
            if (!it.isDestroyed && !it.isFinishing) {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The title feature must be requested before any content is set. The transparent window
     * background lets the rounded card drawable show its corners, and the width matches the parent
     * while the height wraps the content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.setLayout(matchParent, wrapContent)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds the whole tree in code, so inflater and container go unused; the returned view is
        // the outer vertical layout holding the card and the ad area.
        return UI {
            verticalLayout {
                // 弹窗背景
                constraintLayout {
                    backgroundResource = R.drawable.bg_white_corner_big_shape
                    // 关闭按钮
                    val ivClose = imageView {
                        // The constraint sets below connect views through their ids, so each view
                        // that takes part needs one.
                        id = R.id.frg_trial_common_dialog_close
                        imageResource = R.mipmap.ic_trial_common_dialog_close
                        onClick {
                            dismiss()
                        }
                    }.lparams(DimensionHelper.dpToPx(context, 24), DimensionHelper.dpToPx(context, 24))

                    // 成功 - 图片
                    val ivTip = imageView {
                        id = R.id.frg_trial_common_dialog_tip_image
                        imageResource = R.mipmap.ic_trial_common_dialog_success
                    }.lparams(DimensionHelper.dpToPx(context, 83), DimensionHelper.dpToPx(context, 61))

                    // 成功 - 文字
                    val tvTip = textView() {
                        id = R.id.frg_trial_common_dialog_tip_text
                        text = "设置成功"
                    }
                    

                    // 成功区域的约束
                    applyConstraintSet {
                        // 关闭按钮
                        ivClose {
                            connect(
                                    TOP to TOP of PARENT_ID margin DimensionHelper.dpToPx(context, 14),
                                    END to END of PARENT_ID margin DimensionHelper.dpToPx(context, 11)
                            )
                        }

                        // 图片 - 成功
                        ivTip {
                            connect(
                                    TOP to TOP of PARENT_ID margin DimensionHelper.dpToPx(context, 30),
                                    START to START of PARENT_ID margin DimensionHelper.dpToPx(context, 114),
                                    END to END of PARENT_ID margin DimensionHelper.dpToPx(context, 120)
                            )
                        }

                        // 设置成功 - 文字
                        tvTip {
                            connect(
                                    TOP to BOTTOM of ivTip margin DimensionHelper.dpToPx(context, 28),
                                    BOTTOM to BOTTOM of PARENT_ID margin DimensionHelper.dpToPx(context, 30),
                                    START to START of PARENT_ID,
                                    END to END of PARENT_ID
                            )
                        }

                    }

                }.lparams(matchParent, wrapContent)

                // 广告
                constraintLayout {
                    id = R.id.frg_trial_common_dialog_tip_ad_container
                    // Stays GONE until bindNativeAd receives a non-null ad, so a failed or skipped
                    // load shows only the success card.
                    visibility = View.GONE

                    // 广告的提示图片
                    val ivTopAdTip = imageView {
                        // Never made visible in this class, yet tvAdText is still constrained
                        // below it.
                        visibility = View.GONE
                        id = R.id.frg_trial_common_dialog_ad_top_tip
                        imageResource = R.mipmap.ic_trial_common_dialog_ad_top_text
                    }.lparams(matchParent, wrapContent)
                    // 广告描述
                    tvAdText = textView {
                        id = R.id.frg_trial_common_dialog_ad_text
                        text = "老年人群中也在慢慢流行抢红包游戏，你造吗？"
                        textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        textSize = 13f
                        textColor = Color.WHITE
                        maxLines = 2
                    }.lparams(matchParent, wrapContent)
                    // theme = 0 applies no extra theme. Rounded corners come from cornerRadius,
                    // and the height is fixed at 160dp.
                    ivAdImage = ankoView({ QMUIRadiusImageView(it) }, theme = 0) {
                        id = R.id.frg_trial_common_dialog_ad_image
                        // FIT_XY stretches the loaded picture to fill the box without keeping its
                        // aspect ratio.
                        ImageView.ScaleType.FIT_XY.also { scaleType = it }
                        cornerRadius = DimensionHelper.dpToPx(context, 10)
                    }.lparams(matchParent, DimensionHelper.dpToPx(context, 160))

                    // 广告标签
                    ivAdTag = imageView {
                        id = R.id.frg_trial_common_dialog_ad_image_tag
                    }
                    // 查看详情按钮
                    val tvClick = textView {
                        id = R.id.frg_trial_common_dialog_ad_click
                        text = "查看详情"
                        textSize = 13f
                        textAlignment = View.TEXT_ALIGNMENT_CENTER
                        gravity = Gravity.CENTER
                        textColor = Color.WHITE
                        typeface = Typeface.DEFAULT_BOLD
                        backgroundResource = R.drawable.bg_ad_go_detail_button

                    }.lparams(matchParent, DimensionHelper.dpToPx(context, 37))

                    // tvClick is the only view tied to the container's bottom, so the container's
                    // wrapped height runs from the top tip down through the text, the image and
                    // the button.
                    applyConstraintSet {
                        // 广告提示图片
                        ivTopAdTip {
                            connect(
                                    TOP to TOP of PARENT_ID margin DimensionHelper.dpToPx(context, 14),
                                    START to START of PARENT_ID,
                                    END to END of PARENT_ID
                            )
                        }

                        // 广告描述
                        tvAdText {
                            connect(
                                    TOP to BOTTOM of ivTopAdTip margin DimensionHelper.dpToPx(context, 10),
                                    START to START of PARENT_ID,
                                    END to END of PARENT_ID
                            )
                        }

                        // 广告图片
                        ivAdImage {
                            connect(
                                    TOP to BOTTOM of tvAdText margin DimensionHelper.dpToPx(context, 10),
                                    START to START of PARENT_ID,
                                    END to END of PARENT_ID
                            )
                        }

                        // 查看详情按钮
                        tvClick {
                            connect(
                                    TOP to BOTTOM of ivAdImage margin DimensionHelper.dpToPx(context, 9),
                                    BOTTOM to BOTTOM of PARENT_ID margin DimensionHelper.dpToPx(context, 10),
                                    START to START of PARENT_ID,
                                    END to END of PARENT_ID
                            )
                        }

                        // 广告标签
                        ivAdTag {
                            connect(
                                    BOTTOM to BOTTOM of ivAdImage margin DimensionHelper.dpToPx(context, 8),
                                    END to END of ivAdImage margin DimensionHelper.dpToPx(context, 8)
                            )
                        }
                    }

                }.lparams(matchParent, wrapContent)// - 广告区域
                .also {
                    adContainer = it
                }

            }

        }.view
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // 只有在试用类型下才能拉取这个广告
        if (TrialModeHelper.isTrialMode()) {
            getAdData()
        }
    }

    fun showDialog() {
        val act = activity ?: return
        if (!act.isDestroyed && !act.isFinishing) {
            // Uses the class's simple name as the fragment tag.
            show(act.supportFragmentManager, TrialCommonDialog::class.java.simpleName)
        }
    }

    private fun getAdData() {

        // 在后台线程加载广告
        doAsync {

            // For example, an adPosition of "" or "  " gives "748", and any other value is used as
            // given.
            adCode = if (adPosition.isBlank()) "748" else adPosition

            val adParams = AdWorkerParams().apply {
                // 设置Banner容器
                setBannerContainer(adContainer)
            }

            // Reports the page open with the fixed code, not adCode, before the ad is requested.
            EventTracker.reportPageOpen(
                    pageName,
                    "748"
            )
            adWorker = AdWorker(
                    getActivity(),
                    SceneAdRequest(adCode),
                    adParams,
                    object : AdListener() {

                        // Only records the failure; the container stays GONE.
                        override fun onAdFailed(msg: String) {
                            super.onAdFailed(msg)
                            trackAdLoadResult(false)
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            // Binding touches views, so it is sent to the UI thread.
                            // trackAdLoadResult runs on the callback thread right away, so the
                            // load may be recorded before the views are filled.
                            uiThread {
                                bindNativeAd(adWorker.nativeAdData)
                            }

                            trackAdLoadResult(true)
                        }

                        override fun onAdShowed() {
                            super.onAdShowed()
                            trackAdShow()
                        }

                        // Records the click twice: once as an ad click and once as a page event
                        // named after the button's label.
                        override fun onAdClicked() {
                            trackAdClick()
                            trackEvent("查看详情")
                        }

                        override fun onAdClosed() {
                            super.onAdClosed()
                            // Closing the ad is reported as closing the page, again with the fixed
                            // code.
                            EventTracker.reportPageClose(
                                    pageName,
                                    "748"
                            )
                        }
                    })
            // Called only after adWorker is assigned, so listener callbacks that read
            // adWorker.nativeAdData find it set.
            adWorker.loadPrimary()
        }
    }

    /**
     * If adData is null, the ad container stays GONE. Otherwise only the first image of
     * imageUrlList is shown; an ad without images shows none.
     */
    private fun bindNativeAd(adData: NativeAd<*>?) {
        if (adData != null) {
            adContainer.visibility = View.VISIBLE
            tvAdText.text = adData.description

            // adTag is used directly as a drawable resource id.
            adData.adTag.also { ivAdTag.setImageResource(it) }

            adData.imageUrlList.firstOrNull()?.also {
                ImageLoaderSingleton.getInstance().imageLoader.loadImage(ivAdImage, it, context)
            }
            // The same container is passed for both arguments.
            adData.registerView(adContainer, adContainer)

            // Records a show each time an ad is bound.
            trackAdShow()
        }
    }

    /**
     * Reports a show using sourceTag, adCode and eventCode, together with fixed numeric arguments.
     */
    private fun trackAdShow() {
        EventTracker.reportAdShow(
                sourceTag,
                2,
                0,
                adCode,
                eventCode,
                ""
        )
    }

    /**
     * Uses the same arguments as trackAdShow, so show and click reports can be matched by code.
     */
    private fun trackAdClick() {
        EventTracker.reportAdClick(
                sourceTag,
                2,
                0,
                adCode,
                eventCode,
                ""
        )
    }

    /**
     * Reports under pageName rather than adCode, with name as the event label.
     */
    private fun trackEvent(name: String) {
        EventTracker.reportPageEvent(
                pageName,
                eventCode,
                name
        )
    }

    /**
     * A successful load is reported as 1 and a failed one as 0.
     */
    private fun trackAdLoadResult(success: Boolean) {
        EventTracker.reportAdLoad(
                3,
                sourceTag,
                null,
                adCode,
                if (success) 1 else 0
        )
    }

}
