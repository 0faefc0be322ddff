package tanks.client.android.ui.extension

import android.graphics.Point
import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * INVISIBLE keeps the view's layout space, unlike nonDisplay, which uses GONE.
 */
fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.visible(state: Boolean) {
    if (state)
        show()
    else
        hide()
}

fun View.visibleOrGone(state: Boolean) {
    if (state)
        show()
    else
        nonDisplay()
}

fun View.nonDisplay() {
    visibility = View.GONE
}

fun View.alphaOrGone(alpha: Float) {
    // Zero or negative alpha removes the view and leaves its stored alpha unchanged.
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
 * The lookup runs once, on first access, and that result is kept.
 */
fun <T: View> View.lazyView(viewId: Int): Lazy<T> = lazy { findViewById<T>(viewId) }
