/*
 * Builds a sparkle sphere from the base effect with fixed arguments and gives each sparkle one
 * shared colour transform.
 */
package alternativa.tanks.sfx.effect

import alternativa.geom.ColorTransform
import alternativa.tanks.sfx.SparkleSphereEffect
import alternativa.tanks.utils.objectpool.Pool

class SparkleSphereEffectFew(pool: Pool) : SparkleSphereEffect(pool, 1, 300f, 0.1f, 0f, 0.5f) {
    init {
        for (i in sparkles.indices) {
            sparkles[i].colorTransform = colorTransform
        }
    }

    companion object {
        private const val color = 0xFFFF4C
        /**
         * Each 8-bit channel of the packed colour is shifted out and divided by 255, so 0xFF
         * becomes 1.0.
         */
        private val colorTransform = ColorTransform((color shr 16 and 0xFF).toFloat() / 255f,
                (color shr 8 and 0xFF).toFloat() / 255f,
                (color and 0xFF).toFloat() / 255f)
    }
}
