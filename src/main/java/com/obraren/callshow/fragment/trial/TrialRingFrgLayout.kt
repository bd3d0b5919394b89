/*
 * Builds the trial ring page's view tree with Anko as a single ConstraintLayout. Each child view
 * is created with a fixed id and handed straight to the fragment through its add* methods, so the
 * fragment keeps references for later updates. The play/pause image and the set button forward
 * their clicks to the fragment's togglePlayback and selectRing. Constraints are applied at the
 * end, after every child exists, because they refer to those ids.
 */
package com.obraren.callshow.fragment.trial

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.fragment.app.Fragment
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.obraren.callshow.R
import com.obraren.callshow.base.view.LoadFailView
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.END
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.START
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent
import unnamed.ColorHelper

/**
 * 试听铃声页面布局
 */
class TrialRingFrgLayout(private val frg: TrialRingFrg) : (AnkoContext<Fragment>) -> Unit {
    /**
     * Implementing the function type lets an instance be passed wherever an
     * (AnkoContext<Fragment>) -> Unit builder is accepted, and this call does the whole build.
     */
    override fun invoke(receiver: AnkoContext<Fragment>) {
        receiver.constraintLayout {

            // Every view anchored to the parent's top starts 53dp down, so the title sits 53dp
            // below the layout's edge.
            topPadding = dip(53)
            // 拦截触摸事件，不向下层传递
            setOnTouchListener(TrialRingTouchListener(TrialRingCreateView(frg)))
            backgroundColor = ColorHelper.parseColor("#F3F2FF")

            // 顶部标题
            val topTitle = textView {
                id = R.id.frg_trial_mine_top_title
                text = "\u6bcf\u65e5\u94c3\u58f0\u63a8\u8350"
                textSize = 18f
                textColor = ColorHelper.parseColor("#333333")
            }

            // The view is built as a child of the layout, and the same instance goes to the
            // fragment, so changes the fragment makes appear on screen directly.
            frg.addRingCd(
                // 唱片背景
                imageView {
                    id = R.id.frg_trial_ring_cd
                    imageResource = R.mipmap.ic_frg_trial_ring_cd
                }.lparams(dip(247), dip(247))
            )

            frg.addRingCover(
                // 封面
                ankoView({ QMUIRadiusImageView(it) }, theme = 0) {
                    id = R.id.frg_trial_ring_cover
                    // A 45dp radius on a 90dp square image rounds it into a full circle.
                    cornerRadius = dip(45)
                }.lparams(dip(90), dip(90))
            )

            frg.addRingStatus(
                // 播放暂停按钮
                imageView {
                    id = R.id.frg_trial_ring_status
                    // Tapping only delegates to the fragment; this layout holds no playback state
                    // of its own.
                    onClick { frg.togglePlayback() }
                }.lparams(dip(46), dip(46))
            )

            frg.addSongName(
                // 歌名
                textView {
                    id = R.id.frg_trial_ring_song_name
                    text = "\u4f60\u662f\u6211\u5fc3\u91cc\u6c38\u8fdc\u7684\u75db"
                    textSize = 20f
                    textColor = ColorHelper.parseColor("#333333")
                    // With match-parent width this centres the text across the whole layout.
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    typeface = Typeface.DEFAULT_BOLD
                }.lparams(matchParent, wrapContent)
            )

            frg.addSongAuthor(
                // 作者
                textView {
                    id = R.id.frg_trial_ring_song_author
                    text = "\u2014\u2014\u5c0f\u72d0\u72f8"
                    textSize = 16f
                    textColor = ColorHelper.parseColor("#333333")
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                }.lparams(matchParent, wrapContent)
            )

            frg.addSetButton(
                // 设置
                button {
                    id = R.id.frg_trial_ring_set
                    backgroundResource = R.drawable.bg_btn_gradient_trial_horizontal
                    text = "\u8bbe\u7f6e\u94c3\u58f0"
                    textSize = 20f
                    textColor = Color.WHITE
                    onClick { frg.selectRing() }
                }.lparams(matchParent, dip(45)) {
                    // The 15dp margin is applied on both sides, so the button is 30dp narrower
                    // than the layout.
                    horizontalMargin = dip(15)
                }
            )

            frg.addStatusView(
                // 加载失败视图
                ankoView({ LoadFailView(it) }, theme = 0) {
                    id = R.id.frg_trial_ring_status_view
                    backgroundResource = R.color.page_bg
                    // The view starts GONE and is declared last with match-parent size, so
                    // whenever it is made visible it is drawn over every other child.
                    visibility = View.GONE
                }.lparams(matchParent, matchParent)
            )

            // This step must run after all children are added, since each block resolves the ids
            // set above; the status view gets no constraints and is only sized by its match-parent
            // params.
            applyConstraintSet {
                topTitle {
                    connect(
                        TOP to TOP of PARENT_ID,
                        START to START of PARENT_ID,
                        END to END of PARENT_ID
                    )
                }
                // The disc is centred horizontally and placed 38dp below the title's bottom edge.
                R.id.frg_trial_ring_cd {
                    connect(
                        TOP to BOTTOM of topTitle margin dip(38),
                        START to START of PARENT_ID,
                        END to END of PARENT_ID
                    )
                }
                // Pinning all four sides to the disc centres the 90dp cover on the 247dp disc, for
                // example with 78.5dp of disc showing on each side.
                R.id.frg_trial_ring_cover {
                    connect(
                        TOP to TOP of R.id.frg_trial_ring_cd,
                        BOTTOM to BOTTOM of R.id.frg_trial_ring_cd,
                        START to START of R.id.frg_trial_ring_cd,
                        END to END of R.id.frg_trial_ring_cd
                    )
                }
                // The 46dp button is centred on the disc in the same way; because it is added
                // after the cover, it is drawn above it.
                R.id.frg_trial_ring_status {
                    connect(
                        TOP to TOP of R.id.frg_trial_ring_cd,
                        BOTTOM to BOTTOM of R.id.frg_trial_ring_cd,
                        START to START of R.id.frg_trial_ring_cd,
                        END to END of R.id.frg_trial_ring_cd
                    )
                }
                // Only a top constraint is set, at 23dp below the disc; horizontal placement
                // relies on the match-parent width and the centred text.
                R.id.frg_trial_ring_song_name {
                    connect(
                        TOP to BOTTOM of R.id.frg_trial_ring_cd margin dip(23)
                    )
                }
                // The author line follows the song name with a 14dp gap, so it moves down whenever
                // the name wraps onto more lines.
                R.id.frg_trial_ring_song_author {
                    connect(
                        TOP to BOTTOM of R.id.frg_trial_ring_song_name margin dip(14)
                    )
                }
                // The button is anchored only to the parent's bottom, 15dp up, so its position
                // does not depend on the views above it.
                R.id.frg_trial_ring_set {
                    connect(
                        BOTTOM to BOTTOM of PARENT_ID margin dip(15)
                    )
                }
            }
        }
    }
}
