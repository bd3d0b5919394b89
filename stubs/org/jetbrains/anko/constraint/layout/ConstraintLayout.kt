/*
 * Stand-in for Anko's org.jetbrains.anko.constraint.layout (not served): constraintLayout and
 * applyConstraintSet over a real androidx ConstraintSet.
 */
package org.jetbrains.anko.constraint.layout

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

open class _ConstraintLayout(ctx: Context) : ConstraintLayout(ctx) {
    inline fun <T : View> T.lparams(
        width: Int = wrapContent, height: Int = wrapContent,
        init: ConstraintLayout.LayoutParams.() -> Unit = {}
    ): T {
        layoutParams = ConstraintLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

/**
 * Unlike Anko's constraintLayout, which also takes a theme argument, this stub has no theme
 * parameter and always passes theme 0 to ankoView.
 */
inline fun ViewManager.constraintLayout(init: _ConstraintLayout.() -> Unit = {}): ConstraintLayout =
    ankoView({ _ConstraintLayout(it) }, 0, init)

fun ConstraintLayout.applyConstraintSet(init: ConstraintSetBuilder.() -> Unit): ConstraintSet =
    ConstraintSetBuilder().also {
        it.clone(this)
        it.init()
        it.applyTo(this)
    }

class ConstraintSetBuilder : ConstraintSet() {
    enum class Side(val id: Int) {
        LEFT(ConstraintSet.LEFT), RIGHT(ConstraintSet.RIGHT), TOP(ConstraintSet.TOP),
        BOTTOM(ConstraintSet.BOTTOM), BASELINE(ConstraintSet.BASELINE),
        START(ConstraintSet.START), END(ConstraintSet.END)
    }

    class ViewSide(val viewId: Int, val side: Side)

    sealed class Connection(val from: ViewSide, val to: ViewSide) {
        class BasicConnection(from: ViewSide, to: ViewSide) : Connection(from, to)
        class MarginConnection(from: ViewSide, to: ViewSide, val margin: Int) : Connection(from, to)
    }

    operator fun Int.invoke(init: ViewConstraintBuilder.() -> Unit) {
        ViewConstraintBuilder(this, this@ConstraintSetBuilder).init()
    }

    operator fun View.invoke(init: ViewConstraintBuilder.() -> Unit) = id.invoke(init)

    infix fun Connection.margin(margin: Int): Connection = Connection.MarginConnection(from, to, margin)

    /** Each connection into this set. */
    fun connect(vararg connections: Connection) {
        for (c in connections) {
            if (c is Connection.MarginConnection) {
                connect(c.from.viewId, c.from.side.id, c.to.viewId, c.to.side.id, c.margin)
            } else {
                connect(c.from.viewId, c.from.side.id, c.to.viewId, c.to.side.id)
            }
        }
    }
}

class ViewConstraintBuilder(private val viewId: Int, private val builder: ConstraintSetBuilder) {
    infix fun Pair<ConstraintSetBuilder.Side, ConstraintSetBuilder.Side>.of(targetViewId: Int): ConstraintSetBuilder.Connection =
        ConstraintSetBuilder.Connection.BasicConnection(
            ConstraintSetBuilder.ViewSide(viewId, first), ConstraintSetBuilder.ViewSide(targetViewId, second)
        )

    infix fun Pair<ConstraintSetBuilder.Side, ConstraintSetBuilder.Side>.of(targetView: View) = this of targetView.id

    /** The `of` above, called by its compiled form. */
    fun connect(sides: Pair<ConstraintSetBuilder.Side, ConstraintSetBuilder.Side>, targetViewId: Int) = sides of targetViewId

    fun connect(vararg connections: ConstraintSetBuilder.Connection) = builder.connect(*connections)
}
