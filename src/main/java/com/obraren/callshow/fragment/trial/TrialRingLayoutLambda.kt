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
     * Target id 0 means the parent layout, so START and END pairs against 0 centre a view
     * horizontally in the parent.
     */
    override fun invoke(receiver: ConstraintSetBuilder) {
        with(receiver) {
            // The title sits 39dp below the parent's top edge.
            topTitle.invoke {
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
            // The margin is measured from the title's top edge, not its bottom, so the cover
            // starts 61dp below where the title starts.
            getCoverImageView(outer.fragment).invoke {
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
            // Pinned to all four edges of the cover, so the ring title takes the cover's bounds
            // and overlaps it.
            getRingTitleView(outer.fragment).invoke {
                connect(
                    *arrayOf<ConstraintSetBuilder.Connection>(
                        (TOP to TOP).of(
                            getCoverImageView(outer.fragment)
                        ),
                        (BOTTOM to BOTTOM).of(
                            getCoverImageView(outer.fragment)
                        ),
                        (START to START).of(
                            getCoverImageView(outer.fragment)
                        ),
                        (END to END).of(
                            getCoverImageView(outer.fragment)
                        )
                    )
                )
            }
            // The card copies the ring title's bounds, and through it the cover's, so all three
            // share one area.
            getRingCardView(outer.fragment).invoke {
                connect(
                    *arrayOf<ConstraintSetBuilder.Connection>(
                        (TOP to TOP).of(
                            getRingTitleView(outer.fragment)
                        ),
                        (BOTTOM to BOTTOM).of(
                            getRingTitleView(outer.fragment)
                        ),
                        (START to START).of(
                            getRingTitleView(outer.fragment)
                        ),
                        (END to END).of(
                            getRingTitleView(outer.fragment)
                        )
                    )
                )
            }
            // The song name is 24dp below the cover's bottom edge and centred in the parent.
            getSongNameView(outer.fragment).invoke {
                connect(
                    *arrayOf<ConstraintSetBuilder.Connection>(
                        (TOP to BOTTOM).of(
                            getCoverImageView(outer.fragment)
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
            // The author sits 4dp under the song name, so it moves whenever the name's height
            // changes.
            getSongAuthorView(outer.fragment).invoke {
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
            // The player is anchored 30dp above the parent's bottom, independent of the views
            // above it.
            getPlayerView(outer.fragment).invoke {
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
            // Seek bar constraints go to ApplyConstraintsLambda, which gets the same builder.
            getRingSeekBar(outer.fragment).invoke(ApplyConstraintsLambda(receiver))
        }
    }
}
