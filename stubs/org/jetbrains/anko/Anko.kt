/*
 * Stand-in for Anko (org.jetbrains.anko, not served): the part of its layout DSL, view properties
 * and async helpers that the Kotlin files call. It builds real Android views.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import org.jetbrains.anko.custom.ankoView
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

interface AnkoContext<out T> : ViewManager {
    val ctx: Context
    val view: View

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) =
        throw UnsupportedOperationException()

    override fun removeView(view: View) = throw UnsupportedOperationException()

    companion object {
        fun <T> create(ctx: Context, owner: T): AnkoContext<T> = AnkoContextImpl(ctx, owner)
    }
}

open class AnkoContextImpl<T>(override val ctx: Context, val owner: T) : AnkoContext<T> {
    private var myView: View? = null

    override val view: View
        get() = myView ?: throw IllegalStateException("View was not set previously")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (myView != null) throw IllegalStateException("View is already set: $myView")
        myView = view
        if (params != null) view.layoutParams = params
    }
}

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun View.dip(value: Int): Int = context.dip(value)
fun AnkoContext<*>.dip(value: Int): Int = ctx.dip(value)

/**
 * Anko's version also takes extras as vararg pairs; this one takes none.
 */
inline fun <reified T : Activity> AnkoContext<*>.startActivity() =
    ctx.startActivity(Intent(ctx, T::class.java).apply {
        if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })

// Views

inline fun ViewManager.textView(init: TextView.() -> Unit = {}): TextView = ankoView({ TextView(it) }, 0, init)
inline fun ViewManager.textView(text: CharSequence?, init: TextView.() -> Unit = {}): TextView =
    ankoView({ TextView(it) }, 0) { this.text = text; init() }
inline fun ViewManager.editText(init: EditText.() -> Unit = {}): EditText = ankoView({ EditText(it) }, 0, init)
inline fun ViewManager.imageView(init: ImageView.() -> Unit = {}): ImageView = ankoView({ ImageView(it) }, 0, init)
inline fun ViewManager.button(init: Button.() -> Unit = {}): Button = ankoView({ Button(it) }, 0, init)
inline fun ViewManager.view(init: View.() -> Unit = {}): View = ankoView({ View(it) }, 0, init)
inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    ankoView({ _LinearLayout(it) }, 0, init)
inline fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    ankoView({ _LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, 0, init)
inline fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit = {}): RelativeLayout =
    ankoView({ _RelativeLayout(it) }, 0, init)
inline fun ViewManager.scrollView(init: _ScrollView.() -> Unit = {}): ScrollView =
    ankoView({ _ScrollView(it) }, 0, init)

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    inline fun <T : View> T.lparams(
        width: Int = wrapContent, height: Int = wrapContent, weight: Float = 0f,
        init: LinearLayout.LayoutParams.() -> Unit = {}
    ): T {
        layoutParams = LinearLayout.LayoutParams(width, height, weight).apply(init)
        return this
    }
}

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    inline fun <T : View> T.lparams(
        width: Int = wrapContent, height: Int = wrapContent,
        init: RelativeLayout.LayoutParams.() -> Unit = {}
    ): T {
        layoutParams = RelativeLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

open class _ScrollView(ctx: Context) : ScrollView(ctx)

// Properties (set-only, as in Anko)

var View.backgroundColor: Int
    get() = noGetter()
    set(v) = setBackgroundColor(v)

var View.backgroundResource: Int
    get() = noGetter()
    set(v) = setBackgroundResource(v)

var View.backgroundDrawable: Drawable?
    get() = background
    set(v) { background = v }

var View.topPadding: Int
    get() = paddingTop
    set(v) = setPadding(paddingLeft, v, paddingRight, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(v) = setPadding(paddingLeft, paddingTop, paddingRight, v)

var TextView.textColor: Int
    get() = noGetter()
    set(v) = setTextColor(v)

var TextView.hintTextColor: Int
    get() = noGetter()
    set(v) = setHintTextColor(v)

var TextView.singleLine: Boolean
    get() = noGetter()
    set(v) = setSingleLine(v)

var ImageView.imageResource: Int
    get() = noGetter()
    set(v) = setImageResource(v)

var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    get() = noGetter()
    set(v) { leftMargin = v; rightMargin = v }

// Async

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor = Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors())
private val mainHandler = Handler(Looper.getMainLooper())

/**
 * Anko's doAsync also takes an exceptionHandler; here a failure is always printed and dropped, as
 * with Anko's default handler.
 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.getMainLooper() == Looper.myLooper()) f(ref) else mainHandler.post { f(ref) }
    return true
}
