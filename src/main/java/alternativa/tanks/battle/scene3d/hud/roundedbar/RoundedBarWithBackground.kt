/*
 * Stacks two RoundedBars with the same section count and orientation: a background that keeps its
 * default full range and a foreground whose upper bound follows progress. Setting x moves both,
 * and the background is added as a child before the foreground.
 */
package alternativa.tanks.battle.scene3d.hud.roundedbar

import alternativa.engine3d.core.Object3DContainer
import alternativa.utils.resources.textures.GLTexture

class RoundedBarWithBackground(
    cellTexture: GLTexture,
    backgroundTexture: GLTexture,
    sectionsCount: Int,
    orientation: RoundedBar.Orientation
) : Object3DContainer() {

    var progress: Float = 0.0f
        set(value) {
            field = value
            foreground.to = value
        }

    override var x: Float = 0.0f
        set(value) {
            field = value
            foreground.x = value
            background.x = value
        }

    private val foreground = RoundedBar(cellTexture, sectionsCount, orientation)
    private val background = RoundedBar(backgroundTexture, sectionsCount, orientation)

    init {
        addChild(background)
        addChild(foreground)
    }
}
