/*
 * Builds the constraint set for the ring preview page by connecting each view to the parent or to
 * another view through Anko's DSL. The title hangs from the parent's top and the disc hangs from
 * the title. The cover and play-status views are stacked onto the disc's bounds, and the song name
 * and author form a column under the disc. The set button sits alone at the parent's bottom, the
 * load view's constraints are delegated, and every margin passes through DimensionHelper.dp with
 * the layout's context.
 */
package com.obraren.callshow.fragment.trial

import android.widget.TextView
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.END
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.START
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import unnamed.DimensionHelper

/**
 * 试听铃声页面的布局约束（目标 id 为 0 时表示父布局）
 */
class TrialRingLayoutLambda(
    private val layout: _ConstraintLayout,
    private val topTitle: TextView,
    private val outer: TrialRingCreateView
) : Function1<ConstraintSetBuilder, Unit> {
    /**
     * All views except topTitle are reached through getter functions called with outer.fragment,
     * and layout is used only to supply the context for dp conversion.
     */
    override fun invoke(receiver: ConstraintSetBuilder) {
        with(receiver) {
            // The title is tied to the parent at both start and end, which centres it
            // horizontally, and its top edge sits 39dp below the parent's top.
            topTitle.invoke {
                // connect takes a vararg of connections, so the array is spread with the *
                // operator; in each pair the left side belongs to the view being constrained and
                // the right side to the target.
                connect(
                    *arrayOf<ConstraintSetBuilder.Connection>(
                        (TOP to TOP).of(0).margin(
                            DimensionHelper.dp(
                                layout.context,
                                39
                            )
                        ),
                        (START to START).of(0),
                        (END to END).of(0)
                    )
                )
            }
            // The margin is measured from the title's top edge, not its bottom, so the disc
            // starts 61dp below where the title starts.
            getDiscView(outer.fragment).invoke {
                // Worked example: the title's top is 39dp from the parent, so the disc's top is 39
                // + 61 = 100dp from the parent's top, whatever the title's height.
                connect(
                    *arrayOf<ConstraintSetBuilder.Connection>(
                        (TOP to TOP).of(topTitle).margin(
                            DimensionHelper.dp(
                                layout.context,
                                61
                            )
                        ),
                        (START to START).of(0),
                        (END to END).of(0)
                    )
                )
            }
            // Pinned to all four edges of the disc, so the cover takes the disc's bounds
            // and overlaps it.
            getCoverView(outer.fragment).invoke {
                connect(
                    *arrayOf<ConstraintSetBuilder.Connection>(
                        (TOP to TOP).of(
                            getDiscView(outer.fragment)
                        ),
                        (BOTTOM to BOTTOM).of(
                            getDiscView(outer.fragment)
                        ),
                        (START to START).of(
                            getDiscView(outer.fragment)
                        ),
                        (END to END).of(
                            getDiscView(outer.fragment)
                        )
                    )
                )
            }
            // The status icon copies the cover's bounds, and through it the disc's, so all three
            // share one area.
            getPlayStatusView(outer.fragment).invoke {
                connect(
                    *arrayOf<ConstraintSetBuilder.Connection>(
                        (TOP to TOP).of(
                            getCoverView(outer.fragment)
                        ),
                        (BOTTOM to BOTTOM).of(
                            getCoverView(outer.fragment)
                        ),
                        (START to START).of(
                            getCoverView(outer.fragment)
                        ),
                        (END to END).of(
                            getCoverView(outer.fragment)
                        )
                    )
                )
            }
            // The song name is 24dp below the disc's bottom edge and centred in the parent.
            getSongNameView(outer.fragment).invoke {
                // Its top follows the disc's bottom, so any change to the title margin, the 61dp
                // offset or the disc's height moves the song name by the same amount.
                connect(
                    *arrayOf<ConstraintSetBuilder.Connection>(
                        (TOP to BOTTOM).of(
                            getDiscView(outer.fragment)
                        ).margin(
                            DimensionHelper.dp(
                                layout.context,
                                24
                            )
                        ),
                        (START to START).of(0),
                        (END to END).of(0)
                    )
                )
            }
            getSongAuthorView(outer.fragment).invoke {
                // The author continues the column with its top 4dp below the song name's bottom,
                // centred horizontally, so it moves whenever the name or anything above it moves.
                connect(
                    *arrayOf<ConstraintSetBuilder.Connection>(
                        (TOP to BOTTOM).of(
                            getSongNameView(outer.fragment)
                        ).margin(
                            DimensionHelper.dp(
                                layout.context,
                                4
                            )
                        ),
                        (START to START).of(0),
                        (END to END).of(0)
                    )
                )
            }
            // The set button is anchored 30dp above the parent's bottom, independent of the views
            // above it.
            getSetRingButton(outer.fragment).invoke {
                connect(
                    *arrayOf<ConstraintSetBuilder.Connection>(
                        (BOTTOM to BOTTOM).of(0).margin(
                            DimensionHelper.dp(
                                layout.context,
                                30
                            )
                        ),
                        (START to START).of(0),
                        (END to END).of(0)
                    )
                )
            }
            // The load view's constraints go to ApplyConstraintsLambda, which gets the same builder.
            getLoadView(outer.fragment).invoke(ApplyConstraintsLambda(receiver))
        }
    }
}
