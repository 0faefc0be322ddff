/*
 * Holds an RGB colour as three floats unpacked from an int, and can subtract another colour
 * channel by channel.
 */
package alternativa.engine3d.gles.core

import alternativa.utils.blue
import alternativa.utils.green
import alternativa.utils.red

class Color( color: Int ) {
    var r = 0.0f
    var g = 0.0f
    var b = 0.0f

    init {
        setColor( color )
    }

    fun setColor( color: Int ) {
        r = color.red()
        g = color.green()
        b = color.blue()
    }

    /**
     * Each channel is clamped to 0..1, so subtracting a brighter channel gives 0.
     */
    fun subtract( color: Color ) {
        r = (r - color.r).coerceIn(0f..1f)
        g = (g - color.g).coerceIn(0f..1f)
        b = (b - color.b).coerceIn(0f..1f)
    }
}
