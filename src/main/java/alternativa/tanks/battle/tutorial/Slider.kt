package alternativa.tanks.battle.tutorial

import alternativa.tanks.input.PointerHandler
import android.graphics.RectF

/**
 * Common slider functionality.
 */
abstract class Slider(
        /** Minimum possible value of the slider. */
        val min: Float,
        /** Maximum possible value of the slider. */
        val max: Float,
        /** Size of the knob. */
        val knobSize: Float,
        /** Name of this slider. */
        val name: String? = null)
    : PointerHandler {

    /**
     * Current value of the slider.
     */
    var value: Float = min

    /**
     * If true, the slider's control is pressed.
     */
    var isActive: Boolean = false
        private set

    /**
     * Area of the slider in UI coordinates.
     * Defined with [setRect] or [setRectPositionAndSize].
     */
    val rect: RectF = RectF()

    /**
     * Area inside slider which responds to clicks / touches.
     * Recalculated when [setRect] is called.
     */
    val activeRect: RectF = RectF()

    /**
     * Called when the slider is released.
     */
    var changeListener: ((Slider) -> Unit)? = null
    var immediateChangeListener: ((Slider) -> Unit)? = null

    /**
     * activeRect depends on rect, so it is recomputed on every change.
     */
    fun setRect(left: Float, top: Float, right: Float, bottom: Float) {
        rect.set(left, top, right, bottom)
        updateActiveRect()
    }

    fun setRectPositionAndSize(left: Float, top: Float, width: Float, height: Float) {
        setRect(left, top, left + width, top + height)
    }

    override fun canActivate(x: Float, y: Float) = activeRect.contains(x, y)

    /**
     * A press counts only inside activeRect, and the value updates at once from the press point.
     */
    override fun activate(x: Float, y: Float): Boolean {
        if (canActivate(x, y)) {
            isActive = true
            update(x, y)
            return true
        }

        return false
    }

    /**
     * The release point updates the value wherever it lands, then changeListener is notified.
     */
    override fun deactivate(x: Float, y: Float) {
        update(x, y)
        isActive = false
        changeListener?.invoke(this)
    }

    /**
     * Subclasses derive activeRect from rect.
     */
    protected abstract fun updateActiveRect()
}
