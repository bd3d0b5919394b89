/*
 * Builds the ringtone search screen for TrialSearchRingFrg as an Anko view tree, and hands each
 * view the fragment needs back to it through the owner's properties (search input and button,
 * empty tip, result and hot lists, hot container and the ad views). From top to bottom the column
 * holds the search row, the empty tip, the result list, the hot recommendations, a weighted spacer
 * and the ad block. Typing goes to a SearchTextWatcher and the button calls owner.search(), so
 * those two entry points share the same owner state. The owner's view properties are only filled
 * once invoke has run. The empty tip, the result list and the ad block all start hidden, and this
 * file never shows them again. The ad block rearranges its children with a ConstraintSet,
 * depending on how many lines the ad text takes.
 */
package com.obraren.callshow.fragment.trial

import android.graphics.Color
import android.graphics.Typeface
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.obraren.callshow.R
import com.obraren.callshow.view.ThemeListItemDecoration
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import unnamed.ColorHelper

/**
 * 铃声搜索layout
 */
class TrialSearchRingLayout(private val owner: TrialSearchRingFrg) : Function1<AnkoContext<Fragment>, Unit> {
    /**
     * Each call builds a fresh tree inside the given AnkoContext and reassigns every owner view
     * property, so the owner always refers to the views from the most recent call.
     */
    override fun invoke(ctx: AnkoContext<Fragment>) {
        with(ctx) {
            // 父容器是scrollView
            scrollView {
                // The content is stretched to the visible height, so the weighted spacer below
                // has room to fill.
                isFillViewport = true

                // 子容器是linearLayout竖向摆放
                verticalLayout {
                    // Center gravity in this vertical layout centres any wrap-content child across
                    // the width, such as the empty tip below.
                    topPadding = dip(36)
                    gravity = Gravity.CENTER
                    bottomPadding = dip(53)

                    //| 容器
                    //| | 搜索框容器
                    //| | | icon
                    //| | | 输入框
                    //| | 搜索按钮
                    linearLayout {
                        gravity = Gravity.CENTER_VERTICAL
                        linearLayout {
                            gravity = Gravity.CENTER_VERTICAL
                            // The gray rounded drawable on this inner row acts as the visible
                            // frame of the search field, because the EditText's own background is
                            // removed below.
                            backgroundResource = R.drawable.bg_gray_corner_14_shape
                            imageView {
                                imageResource = R.mipmap.ic_trial_search_ring
                            }.lparams(
                                width = dip(24),
                                height = dip(24)
                            ) {
                                leftMargin = dip(8)
                            }

                            // Inside this block `this` is the EditText, so the watcher and the
                            // owner both get the same input view.
                            owner.searchInput = editText {

                                textColor = Color.BLACK
                                // Without a null background the default EditText underline would
                                // be drawn inside the rounded gray box.
                                background = null
                                hintTextColor = ColorHelper.parseColor("#999999")
                                hint = "请输入歌曲名称"
                                textSize = 14f
                                // Plain text input with single-line mode, so the Enter key cannot
                                // add line breaks to the query.
                                inputType = InputType.TYPE_CLASS_TEXT
                                singleLine = true

                                // The watcher is given the input itself, the owner and the Anko
                                // context, so it can read the text and call back into the
                                // fragment.
                                addTextChangedListener(SearchTextWatcher(this, owner, ctx))

                            }.lparams(width = matchParent, height = wrapContent)
                        }.lparams(height = wrapContent, weight = 1f) {
                            // With weight 1 the search box takes all the row width the search
                            // button leaves free, and the 8dp margin keeps it apart from that
                            // button.
                            rightMargin = dip(8)
                        }

                        owner.searchButton = textView {
                            textColor = ColorHelper.parseColor("#999999")
                            textSize = 14f
                            text = "搜索"
                            // The Anko sdk27 onClick runs its body as a coroutine on the UI
                            // thread. It reads no text here and leaves the query to
                            // owner.search().
                            onClick {
                                owner.search()
                            }
                        }
                    }.lparams(width = matchParent, height = wrapContent) {
                        horizontalMargin = dip(16)
                    }

                    //| 容器
                    //| | 空View
                    owner.emptyTip = textView {
                        text = "暂无搜索内容"
                        textSize = 16f
                        textColor = ColorHelper.parseColor("#999999")
                        // Starts as GONE so it takes no space until the owner shows it.
                        visibility = View.GONE
                    }.lparams {
                        topMargin = dip(10)
                    }

                    //| 容器
                    //| | 搜索结果list
                    owner.resultList = ankoView({ RecyclerView(it) }, theme = 0) {
                        // A fixed 266dp height keeps the results from pushing the hot section and
                        // the ad off the screen. The list is hidden until there are results.
                        layoutManager = LinearLayoutManager(context)
                        visibility = View.GONE
                    }.lparams(width = matchParent, height = dip(266))

                    //| 容器
                    //| | 热门
                    owner.hotContainer = verticalLayout {

                        textView {
                            text = "来电秀推荐"
                            textColor = ColorHelper.parseColor("#222222")
                            textSize = 18f
                        }.lparams {
                            horizontalMargin = dip(16)
                            bottomMargin = dip(6)
                            topMargin = dip(12)
                        }

                        owner.hotList = ankoView({ RecyclerView(it) }, theme = 0) {
                            // A three-column grid. ThemeListItemDecoration sets the spacing
                            // between the cells.
                            layoutManager = GridLayoutManager(context, 3)
                            addItemDecoration(ThemeListItemDecoration())
                        }.lparams(width = matchParent, height = wrapContent)

                    }

                    // A zero-height spacer with weight 1 takes up the leftover height. Because
                    // isFillViewport stretches the column to at least the screen height, this
                    // spacer pushes the ad block to the bottom whenever the content is short.
                    view().lparams(width = wrapContent, height = dip(0), weight = 1f)

                    //| 容器Ad
                    //| | icon
                    //| | 广告文字
                    //| | 图片广告
                    //| | 点击查看详情按钮
                    owner.adLayout = constraintLayout {
                        // Ids are set on every ad child that the ConstraintSet below refers to,
                        // since clone and connect work by view id.
                        id = R.id.frg_trial_common_dialog_tip_ad_container
                        visibility = View.GONE

                        // The top tip starts hidden, but its constraints are still edited below,
                        // so other views can still attach to its edges.
                        val adTop = imageView {
                            visibility = View.GONE
                            id = R.id.frg_trial_common_dialog_ad_top_tip
                            imageResource = R.mipmap.ic_trial_common_dialog_ad_top_text
                        }.lparams(width = matchParent, height = wrapContent)

                        owner.adText = textView {
                            id = R.id.frg_trial_common_dialog_ad_text
                            text = "老年人群中也在慢慢流行抢红包游戏，你造吗？"
                            textSize = 13f
                            textColor = Color.BLACK
                            maxLines = 2
                        }.lparams(width = matchParent, height = wrapContent)

                        owner.adImage = ankoView({ QMUIRadiusImageView(it) }, theme = 0) {
                            id = R.id.frg_trial_common_dialog_ad_image
                            // Rounds the ad image corners by 10dp. FIT_XY stretches the image to
                            // fill the full width and the 160dp height.
                            setCornerRadius(dip(10))
                            scaleType = ImageView.ScaleType.FIT_XY
                        }.lparams(width = matchParent, height = dip(160))

                        // The tag view gets no image, size or constraints here. It is only exposed
                        // to the owner.
                        owner.adTag = imageView {
                            id = R.id.frg_trial_common_dialog_ad_image_tag
                        }

                        owner.adClose = imageView {
                            id = R.id.frg_trial_common_dialog_ad_close
                            imageResource = R.mipmap.ic_dialog_sign_ad_close
                            onClick {
                                // Calls gone() on the ad block held by the owner. The safe call
                                // does nothing if adLayout is null.
                                owner.adLayout?.gone()
                            }
                        }.lparams {
                            // Top and end are both tied to the ad image, so the close button sits
                            // 8dp inside the image's top-end corner. validate() resolves these
                            // constraint params.
                            topToTop = R.id.frg_trial_common_dialog_ad_image
                            topMargin = dip(8)
                            marginEnd = dip(8)
                            endToEnd = R.id.frg_trial_common_dialog_ad_image
                            validate()
                        }

                        val adGoDetail = textView {
                            id = R.id.frg_trial_common_dialog_ad_click
                            text = "查看详情"
                            textSize = 13f
                            textAlignment = View.TEXT_ALIGNMENT_CENTER
                            gravity = Gravity.CENTER
                            textColor = Color.WHITE
                            typeface = Typeface.DEFAULT_BOLD
                            backgroundResource = R.drawable.bg_ad_go_detail_button
                        }.lparams {
                            width = matchConstraintMaxWidth
                            height = dip(37)
                            horizontalMargin = dip(36)
                            validate()
                        }

                        // The ad text's line count is only known after the text has been laid out,
                        // so the constraints are adjusted in a layout callback rather than while
                        // the views are being built.
                        onGlobalLayout {
                            // 适配，根据adText的行数设置各个控件的位置
                            val lineCount = (owner.adText?.lineCount ?: 0)
                            val make = ConstraintSet()
                            // clone(this) copies the current constraints of every child with an
                            // id, so only the connections changed below differ when the set is
                            // applied.
                            make.clone(this)
                            when (lineCount) {
                                // One line: the top tip and the text both end at the image's top,
                                // and the image's top hangs from the tip's bottom, so the one-line
                                // text sits beside the tip graphic above the image. The close
                                // button is held inside the image by both its top and its bottom,
                                // and the detail button goes below the image.
                                1 -> {
                                    make.clear(R.id.frg_trial_common_dialog_ad_top_tip, ConstraintSet.TOP)
                                    make.clear(R.id.frg_trial_common_dialog_ad_text, ConstraintSet.TOP)

                                    make.connect(
                                        R.id.frg_trial_common_dialog_ad_top_tip, ConstraintSet.BOTTOM,
                                        R.id.frg_trial_common_dialog_ad_image, ConstraintSet.TOP
                                    )

                                    make.connect(
                                        R.id.frg_trial_common_dialog_ad_text, ConstraintSet.BOTTOM,
                                        R.id.frg_trial_common_dialog_ad_image, ConstraintSet.TOP
                                    )

                                    make.connect(
                                        R.id.frg_trial_common_dialog_ad_image, ConstraintSet.TOP,
                                        R.id.frg_trial_common_dialog_ad_top_tip, ConstraintSet.BOTTOM
                                    )

                                    make.connect(
                                        R.id.frg_trial_common_dialog_ad_close, ConstraintSet.BOTTOM,
                                        R.id.frg_trial_common_dialog_ad_image, ConstraintSet.BOTTOM
                                    )

                                    make.clear(R.id.frg_trial_common_dialog_ad_click, ConstraintSet.TOP)
                                    make.connect(
                                        R.id.frg_trial_common_dialog_ad_click, ConstraintSet.TOP,
                                        R.id.frg_trial_common_dialog_ad_image, ConstraintSet.BOTTOM
                                    )
                                }
                                // Two lines: the text and the tip start at the parent's top, the
                                // text ends at the image's top and the image starts at the text's
                                // bottom. The two-line text therefore sets how far down the image
                                // sits, while the tip overlays the same top area.
                                2 -> {
                                    make.clear(R.id.frg_trial_common_dialog_ad_top_tip, ConstraintSet.TOP)
                                    make.clear(R.id.frg_trial_common_dialog_ad_text, ConstraintSet.TOP)


                                    make.connect(
                                        R.id.frg_trial_common_dialog_ad_text, ConstraintSet.TOP,
                                        ConstraintSet.PARENT_ID, ConstraintSet.TOP
                                    )

                                    make.connect(
                                        R.id.frg_trial_common_dialog_ad_top_tip, ConstraintSet.TOP,
                                        ConstraintSet.PARENT_ID, ConstraintSet.TOP
                                    )

                                    make.connect(
                                        R.id.frg_trial_common_dialog_ad_text, ConstraintSet.BOTTOM,
                                        R.id.frg_trial_common_dialog_ad_image, ConstraintSet.TOP
                                    )

                                    make.connect(
                                        R.id.frg_trial_common_dialog_ad_image, ConstraintSet.TOP,
                                        R.id.frg_trial_common_dialog_ad_text, ConstraintSet.BOTTOM
                                    )

                                    make.connect(
                                        R.id.frg_trial_common_dialog_ad_close, ConstraintSet.BOTTOM,
                                        R.id.frg_trial_common_dialog_ad_image, ConstraintSet.BOTTOM
                                    )

                                    make.clear(R.id.frg_trial_common_dialog_ad_click, ConstraintSet.TOP)
                                    make.connect(
                                        R.id.frg_trial_common_dialog_ad_click, ConstraintSet.TOP,
                                        R.id.frg_trial_common_dialog_ad_image, ConstraintSet.BOTTOM
                                    )
                                }
                                else -> {
                                    // Any count other than 1 or 2 (including 0) changes no
                                    // constraints and only pushes the text and the tip down by
                                    // 37dp. For example, 37dp is 111px at a density of 3.
                                    val topMargin = dip(37)
                                    owner.adText?.setMarginTop(topMargin)
                                    adTop.setMarginTop(topMargin)
                                }
                            }
                            // This runs in every branch. In the else branch it writes back the
                            // unchanged clone, so only the margin changes take effect.
                            make.applyTo(this)
                        }
                    }.lparams(width = matchParent, height = wrapContent)
                }

            }
        }
    }
}
