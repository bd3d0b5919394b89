package unnamed

import androidx.fragment.app.Fragment
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.support.v4.UI

/** Builds a fragment's view with the Anko DSL. */
object AnkoUiBuilder {
    fun createView(fragment: Fragment, init: AnkoContext<Fragment>.() -> Unit): AnkoContext<Fragment> =
        fragment.UI(init)
}
