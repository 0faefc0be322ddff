/*
 * Shorthand helpers for view visibility, keyboard control, screen position, lazy view lookup, text
 * change callbacks and guideline offsets, each delegating to one platform call or a short
 * combination of them.
 */
package tanks.client.android.ui.extension

import android.content.Context
import android.graphics.Point
import android.support.constraint.ConstraintLayout
import android.support.constraint.Guideline
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // INVISIBLE keeps the view's layout space, unlike nonDisplay, which uses GONE.
    visibility = View.INVISIBLE
}

fun View.visible(state: Boolean) {
    if (state)
        show()
    else
        hide()
}

/**
 * Unlike visible, a false state removes the view from layout rather than only hiding it.
 */
fun View.visibleOrGone(state: Boolean) {
    if (state)
        show()
    else
        nonDisplay()
}

fun View.nonDisplay() {
    visibility = View.GONE
}

// The same calls in function form, as show(view) or visible(view, state)
@JvmName("showView") fun show(view: View) = view.show()
@JvmName("hideView") fun hide(view: View) = view.hide()
@JvmName("nonDisplayView") fun nonDisplay(view: View) = view.nonDisplay()
@JvmName("visibleView") fun visible(view: View, state: Boolean) = view.visible(state)
@JvmName("visibleOrGoneView") fun visibleOrGone(view: View, state: Boolean) = view.visibleOrGone(state)

/**
 * An alpha of zero or below removes the view from layout; a positive value shows it at that
 * opacity, e.g. 0.5 shows it half transparent.
 */
fun View.alphaOrGone(alpha: Float) {
    if (alpha > 0) {
        show()
        this.alpha = alpha
    } else {
        nonDisplay()
    }
}

val View.locationOnScreen: Point
    get() = IntArray(2).let {
        getLocationOnScreen(it)
        Point(it[0], it[1])
    }

/**
 * The lookup runs on first access of the returned Lazy, and its result is reused afterwards.
 */
fun <T: View> View.lazyView(viewId: Int): Lazy<T> = lazy { findViewById<T>(viewId) }

/**
 * Calls onChanged after every change of the text.
 */
fun TextView.addTextChangedListener(onChanged: () -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Fires once per edit after the text has changed; the edited text is not passed on.
        override fun afterTextChanged(s: Editable?) {
            onChanged()
        }
    })
}

fun View.showKeyboard() {
    // The view takes focus first so the soft keyboard attaches to it.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Throws if the guideline's layout params are not ConstraintLayout params.
 */
fun Guideline.getGuideBegin(): Int = (layoutParams as ConstraintLayout.LayoutParams).guideBegin

fun Guideline.setGuideBegin(margin: Int) = setGuidelineBegin(margin)
