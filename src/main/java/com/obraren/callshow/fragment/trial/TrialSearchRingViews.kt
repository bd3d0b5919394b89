/*
 * Helpers for the ring search page. They are the wrapper its view-building code receives, a
 * watcher that hides the results and tip when the keyword is emptied, and View extensions for a
 * one-shot layout callback, hiding a view and setting a top margin.
 */
package com.obraren.callshow.fragment.trial

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.fragment.app.Fragment
import org.jetbrains.anko.AnkoContext

/** The ring search page as its view-building code sees it. */
class TrialSearchRingCreateView(val frg: TrialSearchRingFrg)

/** Clearing the keyword hides the last search's results and tip. */
class SearchTextWatcher(
    private val editText: EditText,
    private val owner: TrialSearchRingFrg,
    private val ui: AnkoContext<Fragment>
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Typing more text leaves the old results on screen until a new search replaces them.
        if (s.isNullOrEmpty()) {
            owner.resultList.gone()
            owner.emptyTip.gone()
        }
    }
}

/** Runs block once, after the view's first layout pass. */
fun <T : View> T.onGlobalLayout(block: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed before block runs, so a layout change made by block does not call it again.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block()
        }
    })
}

fun View.gone() {
    visibility = View.GONE
}

fun View.setMarginTop(margin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = margin
        layoutParams = it
    }
}
