/*
 * Draws a horizontal progress bar in a fixed packed RGB color, with the fill fraction read from
 * progress at each draw.
 */
package alternativa.tanks.battle.scene3d.hud.supply.progress

import alternativa.engine3d.objects.HudElement
import alternativa.engine3d.objects.HudMaterialEntry

class SupplyProgressBar(val color: Int) : HudElement<SupplyProgressMaterial>() {

    var progress = 0f

    override fun createMaterialEntry() : HudMaterialEntry<SupplyProgressMaterial> {
        val material = SupplyProgressMaterial()
        return HudMaterialEntry(this, material) { drawContext ->
            material.draw(drawContext, x, y, width, height, progress, color)
        }
    }

}
