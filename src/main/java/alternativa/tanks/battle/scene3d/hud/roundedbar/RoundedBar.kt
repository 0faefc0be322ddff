/*
 * Draws one arc-shaped HUD bar on the GUI-controls stage by building a RoundedBarMaterial from its
 * texture, section count and orientation; the material entry's callback reads x, alpha and the
 * fields below each time it draws.
 */
package alternativa.tanks.battle.scene3d.hud.roundedbar

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.HudElement
import alternativa.engine3d.objects.HudMaterialEntry
import alternativa.utils.resources.textures.GLTexture

class RoundedBar(
    private val cellTexture: GLTexture,
    private val sectionsCount: Int,
    private val orientation: Orientation
) : HudElement<RoundedBarMaterial>(Renderer.Stage.guiControls) {

    /**
     * from and to are fractions of the bar (0 to 1) that the material turns into whole cell
     * counts, so the defaults show every cell; uScale multiplies the texture's u coordinate in the
     * vertex shader.
     */
    var from: Float = 0.0f

    var to: Float = 1.0f

    var uScale: Float = 1.0f

    override fun createMaterialEntry(): HudMaterialEntry<RoundedBarMaterial> {
        val material = RoundedBarMaterial(cellTexture, sectionsCount, orientation)
        return HudMaterialEntry(this, material) { renderer ->
            draw(this@RoundedBar.x, from, to, renderer, this@RoundedBar.alpha, uScale)
        }
    }

    enum class Orientation {
        LEFT, RIGHT
    }

}
