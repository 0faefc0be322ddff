/*
 * A slider that turns the vertical pointer position into a value, with max at the top.
 */
package alternativa.tanks.battle.tutorial

import alternativa.math.mapValue

class VerticalSlider(
        min: Float,
        max: Float,
        knobHeight: Float,
        name: String? = null
) : Slider(min, max, knobHeight, name) {

    /**
     * The knob's center can only travel within the rect inset by half a knob at each end.
     */
    override fun updateActiveRect() {
        val halfKnobSize = knobSize * 0.5f
        activeRect.set(rect)
        activeRect.top += halfKnobSize
        activeRect.bottom -= halfKnobSize
    }

    override fun update(x: Float, y: Float) {
        // Top maps to max and bottom to min. This is the reverse of the mapping in draw.
        value = mapValue(y, activeRect.top, activeRect.bottom, max, min)
        immediateChangeListener?.invoke(this)
    }
}
