package unnamed

import org.jetbrains.anko.constraint.layout.ViewConstraintBuilder

/** The constraints of one view in an Anko constraint set. */
typealias ConstraintScope = ViewConstraintBuilder
