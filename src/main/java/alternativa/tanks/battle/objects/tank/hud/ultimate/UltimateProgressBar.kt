/*
 * Draws a HUD bar whose cells fill by an angular sweep. On each render its material entry passes
 * the element's current x, y, width, height, progress and both cell textures to
 * UltimateProgressMaterial.draw.
 */
package alternativa.tanks.battle.objects.tank.hud.ultimate

import alternativa.engine3d.objects.HudElement
import alternativa.engine3d.objects.HudMaterialEntry
import alternativa.utils.resources.textures.GLTexture

class UltimateProgressBar(
    private val emptyCells: GLTexture,
    private val chargedCells: GLTexture
) : HudElement<UltimateProgressMaterial>() {

    /**
     * This is read again at every draw. The shader compares it with an angle in radians, so 0
     * leaves every cell empty.
     */
    var progress = 0f

    override fun createMaterialEntry() = HudMaterialEntry(
        this, UltimateProgressMaterial()
    ) { renderer ->
        draw(
            this@UltimateProgressBar.x, this@UltimateProgressBar.y,
            this@UltimateProgressBar.width, this@UltimateProgressBar.height,
            renderer, progress, emptyCells, chargedCells
        )
    }
}
