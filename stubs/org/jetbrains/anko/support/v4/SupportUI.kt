/*
 * Stand-in for Anko's org.jetbrains.anko.support.v4 (not served): UI for an androidx Fragment.
 */
package org.jetbrains.anko.support.v4

import androidx.fragment.app.Fragment
import org.jetbrains.anko.AnkoContext

inline fun Fragment.UI(init: AnkoContext<Fragment>.() -> Unit): AnkoContext<Fragment> =
    AnkoContext.create(requireActivity(), this).apply(init)
