/*
 * Base for pointer handlers hit-tested against a mutable rectangle, offering edge,
 * position-and-size, move-only and resize-only setters.
 */
package alternativa.tanks.input

import android.graphics.RectF

abstract class InputRect : PointerHandler {

    val rect = RectF()

    val left: Float get() = rect.left
    val top: Float get() = rect.top
    val right: Float get() = rect.right
    val bottom: Float get() = rect.bottom

    fun setRect(left: Float, top: Float, right: Float, bottom: Float) {
        rect.set(left, top, right, bottom)
    }

    fun setRect(left: Int, top: Int, right: Int, bottom: Int) {
        setRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
    }

    /**
     * Example: left 10, top 20, width 100, height 50 gives right 110, bottom 70.
     */
    fun setRectPositionAndSize(left:Float, top: Float, width: Float, height: Float) {
        setRect(left, top, left + width, top + height)
    }

    fun setPosition(left: Float, top: Float) {
        rect.offsetTo(left, top)
    }

    /**
     * Keeps the top-left corner fixed, unlike setPosition, which keeps the size.
     */
    fun setSize(width: Float, height: Float) {
        rect.right = rect.left + width
        rect.bottom = rect.top + height
    }
}
