/*
 * Turns one animated number into a grey tint: each value sets the red, green and blue offsets of
 * the shared colorTransform to the same amount.
 */
package alternativa.tanks.bonuses

import alternativa.geom.ColorTransform
import alternativa.tanks.animations.AnimatedValue

class AnimatedColorTransform : AnimatedValue {

    val colorTransform = ColorTransform()

    override fun setAnimatedValue(value: Float) {
        colorTransform.redOffset = value
        colorTransform.greenOffset = value
        colorTransform.blueOffset = value
    }
}
