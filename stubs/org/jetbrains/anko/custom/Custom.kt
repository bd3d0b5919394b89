/*
 * Stand-in for Anko's org.jetbrains.anko.custom (not served): ankoView, which makes a view with
 * the parent's context (themed when a theme is given), runs its init and adds it to the parent.
 */
package org.jetbrains.anko.custom

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import androidx.appcompat.view.ContextThemeWrapper
import org.jetbrains.anko.AnkoContext

inline fun <T : View> ViewManager.ankoView(factory: (ctx: Context) -> T, theme: Int, init: T.() -> Unit): T {
    // A wrong parent gives IllegalArgumentException here, where Anko throws its own AnkoException.
    val parentContext = when (this) {
        is ViewGroup -> context
        is AnkoContext<*> -> ctx
        else -> throw IllegalArgumentException("$this is the wrong parent")
    }
    val view = factory(if (theme == 0) parentContext else ContextThemeWrapper(parentContext, theme))
    view.init()
    when (this) {
        is ViewGroup -> addView(view)
        else -> addView(view, null)
    }
    return view
}
