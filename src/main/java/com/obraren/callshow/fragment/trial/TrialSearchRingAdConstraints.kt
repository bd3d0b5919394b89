/*
 * A function object that, when invoked with an Anko ConstraintSetBuilder, declares how the ad
 * card's views on the ring search page are tied to each other and to the parent. The tip and the
 * click view come in through the constructor. The text, image and tag views are read from the
 * fragment through TrialSearchRingFrg's static accessors on owner.frg, so those views must exist
 * before invoke runs. Every margin is computed from the layout's own context at call time.
 */
package com.obraren.callshow.fragment.trial

import android.widget.ImageView
import android.widget.TextView
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.END
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.START
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.dip

/**
 * Lays out the ad tip, the text, the image and the click view as one top-to-bottom stack, with the
 * tag laid over the image.
 */
class TrialSearchRingAdConstraints(
    private val constraintLayout: _ConstraintLayout,
    private val ivTopAdTip: ImageView,
    private val tvClick: TextView,
    private val owner: TrialSearchRingCreateView,
    private val ui: AnkoContext<*>
) : Function1<ConstraintSetBuilder, Unit> {
    /**
     * Margins go through dip, so they scale with screen density: dip(10) is 20 px at density 2.0.
     */
    override fun invoke(constraintSet: ConstraintSetBuilder) {
        // Target id 0 is the parent layout.
        with(constraintSet) {
            // The top of the stack: 14 dp below the parent's top, with 12 dp on both sides, so a
            // tip narrower than the space is centred horizontally.
            ivTopAdTip {
                connect(
                    TOP to TOP of 0 margin constraintLayout.context.dip(14),
                    START to START of 0 margin constraintLayout.context.dip(12),
                    END to END of 0 margin constraintLayout.context.dip(12)
                )
            }

            // Chained to the tip's bottom, so any change in the tip's height moves the text and
            // everything below it.
            TrialSearchRingFrg.adTextView(owner.frg).invoke {
                connect(
                    TOP to BOTTOM of ivTopAdTip margin constraintLayout.context.dip(10),
                    START to START of 0 margin constraintLayout.context.dip(10),
                    END to END of 0 margin constraintLayout.context.dip(10)
                )
            }

            // Uses the same 10 dp side insets as the text, so the two line up in one column.
            TrialSearchRingFrg.adImageView(owner.frg).invoke {
                connect(
                    TOP to BOTTOM of TrialSearchRingFrg.adTextView(owner.frg) margin constraintLayout.context.dip(10),
                    START to START of 0 margin constraintLayout.context.dip(10),
                    END to END of 0 margin constraintLayout.context.dip(10)
                )
            }

            // tvClick is the only view tied to the parent's bottom, so it closes the vertical
            // stack; with both TOP and BOTTOM set, it is centred in any leftover height.
            tvClick {
                connect(
                    TOP to BOTTOM of TrialSearchRingFrg.adImageView(owner.frg) margin constraintLayout.context.dip(9),
                    BOTTOM to BOTTOM of 0 margin constraintLayout.context.dip(10),
                    START to START of 0 margin constraintLayout.context.dip(10),
                    END to END of 0 margin constraintLayout.context.dip(10)
                )
            }


            // Pinned to the image's own bottom and end, 8 dp inside, so it sits over the image's
            // lower-right corner instead of joining the stack.
            TrialSearchRingFrg.adTagView(owner.frg).invoke {
                // With no TOP or START constraint, the tag follows only the image's corner and
                // moves with it when the views above grow.
                connect(
                    BOTTOM to BOTTOM of TrialSearchRingFrg.adImageView(owner.frg) margin constraintLayout.context.dip(8),
                    END to END of TrialSearchRingFrg.adImageView(owner.frg) margin constraintLayout.context.dip(8)
                )
            }
        }
    }
}
