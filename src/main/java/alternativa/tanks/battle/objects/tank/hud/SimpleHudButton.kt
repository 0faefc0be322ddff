/*
 * A HudRect that keeps its TexturedRect visual in step with its position, size and pressed state.
 * Every setter stores the new value and then runs updateVisual, which recomputes the whole visual,
 * so the order of assignments does not matter. Pressing the button swaps in downStateTexture and
 * scales the size by downStateScale.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.engine3d.objects.HudRect
import alternativa.engine3d.objects.TexturedRect
import alternativa.engine3d.objects.centerX
import alternativa.engine3d.objects.centerY
import alternativa.utils.resources.textures.GLTexture

class SimpleHudButton(
        /**
         * Текстура, которая используется, когда кнопка не нажата.
         */
        private val upStateTexture: GLTexture,
        /**
         * Текстура, которая используется, когда кнопка нажата. Если не указана, используется текстура, которая используется,
         * когда кнопка не нажата.
         */
        private val downStateTexture: GLTexture = upStateTexture,
        /**
         * Коэффициент масштабирования, когда кнопка нажата.
         */
        private val downStateScale: Float = 1.1f
) : HudRect {

    override var x = 0f
        set(value) {
            field = value
            updateVisual()
        }

    override var y = 0f
        set(value) {
            field = value
            updateVisual()
        }

    override var width = 1f
        set(value) {
            field = value
            updateVisual()
        }

    override var height = 1f
        set(value) {
            field = value
            updateVisual()
        }

    var isDown = false
        set(value) {
            field = value
            updateVisual()
        }

    /**
     * Until the first setter runs, this keeps TexturedRect's own position and size, because
     * updateVisual is not called at construction.
     */
    val visual = TexturedRect(upStateTexture, 0.5f, 0.5f)

    /**
     * The visual is placed at centerX and centerY, and only its size is scaled. With the default
     * 1.1, a pressed 100×50 button draws at 110×55.
     */
    private fun updateVisual() {
        visual.texture = if (isDown) downStateTexture else upStateTexture
        val scale = if (isDown) downStateScale else 1f
        visual.x = centerX
        visual.y = centerY
        visual.width = width * scale
        visual.height = height * scale
    }
}
