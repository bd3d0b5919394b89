package com.obraren.callshow.fragment.trial

import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder
import org.jetbrains.anko.constraint.layout.ViewConstraintBuilder
import unnamed.ConstraintAnchors

class ApplyConstraintsLambda(
    private val builder: ConstraintSetBuilder
) : Function1<ViewConstraintBuilder, Unit> {
    // Pins all four sides to the parent (view id 0)
    override fun invoke(receiver: ViewConstraintBuilder) {
        // Each pair links a side to the matching side, TOP to TOP and so on; START and END follow
        // layout direction, unlike LEFT and RIGHT. All four go to connect in one call.
        builder.connect(
            receiver.connect(
                ConstraintAnchors.of(
                    ConstraintSetBuilder.Side.TOP,
                    ConstraintSetBuilder.Side.TOP
                ),
                0
            ),
            receiver.connect(
                ConstraintAnchors.of(
                    ConstraintSetBuilder.Side.BOTTOM,
                    ConstraintSetBuilder.Side.BOTTOM
                ),
                0
            ),
            receiver.connect(
                ConstraintAnchors.of(
                    ConstraintSetBuilder.Side.START,
                    ConstraintSetBuilder.Side.START
                ),
                0
            ),
            receiver.connect(
                ConstraintAnchors.of(
                    ConstraintSetBuilder.Side.END,
                    ConstraintSetBuilder.Side.END
                ),
                0
            )
        )
    }
}
