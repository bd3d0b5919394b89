/*
 * Builds the trial-mode "mine" screen in code with Anko instead of an XML layout: a colored header
 * band, an icon with the app name beside it, and a white card of six tappable menu rows. All views
 * are first created inside one ConstraintLayout and then positioned by a single applyConstraintSet
 * block, which finds each view by the id set in its builder. Each row's index in the label array
 * decides which activity a tap opens.
 */
package com.obraren.callshow.fragment.trial

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.fragment.app.Fragment
import com.obraren.callshow.R
import com.obraren.callshow.activity.AboutActivity
import com.obraren.callshow.activity.FeedbackActivity
import com.obraren.callshow.activity.FixToolActivity
import com.obraren.callshow.activity.PrivacyPolicyActivity
import com.obraren.callshow.activity.ServiceListActivity
import com.obraren.callshow.activity.TrialSettingActivity
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.END
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.START
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import unnamed.ColorHelper
import unnamed.SelectableBackground

class TrialMineFrg : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // UI builds the layout inside an AnkoContext tied to this fragment, and .view returns its
        // root, the ConstraintLayout.
        return UI {
            constraintLayout {
                view {
                    // This view's reference is not kept, so the constraint block finds it by this
                    // id.
                    id = R.id.frg_trial_mine_top_bg

                    backgroundColor = ColorHelper.parse("#5C2CFF")
                }.lparams(matchParent, dip(154))

                val topTitle = textView {
                    id = R.id.frg_trial_mine_top_title
                    textSize = 20f
                    text = getString(R.string.app_name)
                    textColor = Color.WHITE
                }

                // The icon is kept in a val because the title and the constraint block refer to
                // it. Its 67dp square starts 44dp from the top, so it ends at 111dp, clear of the
                // card that starts at 136dp.
                val topIcon = ankoView({ QMUIRadiusImageView(it) }, theme = 0) {
                    id = R.id.frg_trial_mine_top_icon
                    imageResource = R.mipmap.ic_icon_blank
                }.lparams(dip(67), dip(67))

                // The card's height wraps its rows: six rows of 50dp give 300dp, since each
                // divider sits inside a row and adds nothing. It starts at 136dp, inside the 154dp
                // header, so it covers the header's last 18dp.
                val content = verticalLayout {
                    id = R.id.frg_trial_mine_content
                    backgroundResource = R.drawable.bg_white_top_coner16

                    // Each label's position must match a branch of the when below. The when has no
                    // else, so a label added past index 5 would show a row that does nothing when
                    // tapped.
                    val menuTxtArr = arrayOf("意见反馈", "隐私协议", "用户政策", "通用设置", "关于我们", "修复工具")

                    // One clickable row per menu entry; every row but the first gets a divider line
                    for (i in menuTxtArr.indices) {
                        relativeLayout {
                            backgroundDrawable = SelectableBackground.of(context)
                            // The click handler runs inside a coroutine started by Anko's
                            // coroutine onClick. Capturing i ties each row to its own branch.
                            onClick {
                                when (i) {
                                    0 -> startActivity<FeedbackActivity>()
                                    1 -> startActivity<PrivacyPolicyActivity>()
                                    2 -> startActivity<ServiceListActivity>()
                                    3 -> startActivity<TrialSettingActivity>()
                                    4 -> startActivity<AboutActivity>()
                                    5 -> startActivity<FixToolActivity>()
                                }
                            }

                            textView {
                                text = menuTxtArr[i]
                            }.lparams(wrapContent, wrapContent) {
                                marginStart = dip(16)
                                addRule(RelativeLayout.ALIGN_PARENT_START)
                                addRule(RelativeLayout.CENTER_VERTICAL)
                            }

                            imageView {
                                imageResource = R.mipmap.ic_morex16
                            }.lparams(wrapContent, wrapContent) {
                                marginEnd = dip(16)

                                addRule(RelativeLayout.ALIGN_PARENT_END)
                                addRule(RelativeLayout.CENTER_VERTICAL)
                            }

                            // The divider has no layout rules, so RelativeLayout places it at the
                            // row's top-start corner. That makes it a 1dp line between a row and
                            // the one above it, inset 12dp. Row 0 skips it, so there is no line
                            // above the first row.
                            if (i in 1..5) {
                                view {
                                    backgroundColor = ColorHelper.parse("#F5F5F5")
                                }.lparams(matchParent, dip(1)) {
                                    marginStart = dip(12)
                                }
                            }
                        }.lparams(matchParent, dip(50))
                    }
                }.lparams(matchParent, wrapContent)

                // Constraints are applied only after every view exists, because they connect views
                // to each other.
                applyConstraintSet {
                    R.id.frg_trial_mine_top_bg {
                        connect(
                            START to START of PARENT_ID,
                            END to END of PARENT_ID,
                            TOP to TOP of PARENT_ID
                        )
                    }
                    // Only top and start are set, so the icon stays pinned to the top-left at its
                    // fixed 16dp and 44dp offsets.
                    topIcon {
                        connect(
                            TOP to TOP of PARENT_ID margin dip(44),
                            START to START of PARENT_ID margin dip(16)
                        )
                    }
                    // Linking the title's top and bottom to the icon's top and bottom centers the
                    // text vertically on the icon's 67dp height.
                    topTitle {
                        connect(
                            TOP to TOP of topIcon,
                            BOTTOM to BOTTOM of topIcon,
                            START to END of topIcon margin dip(16)
                        )
                    }
                    // The card is tied to both side edges and offset 136dp from the top, so it
                    // spans the full width and overlaps the header.
                    content {
                        connect(
                            START to START of PARENT_ID,
                            END to END of PARENT_ID,
                            TOP to TOP of PARENT_ID margin dip(136)
                        )
                    }
                }
            }
        }.view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
