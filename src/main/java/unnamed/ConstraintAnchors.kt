package unnamed

import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side

/** A pair of sides to connect, the view's side first: TOP to TOP. */
object ConstraintAnchors {
    fun of(from: Side, to: Side): Pair<Side, Side> = from to to
}
