/*
 * Builds a HUD element backed by a SupplyMaterial whose draw callback reads x, y, width, height
 * and cooldownProgress each time it runs, so changes to cooldownProgress show on the next draw.
 */
package alternativa.tanks.battle.scene3d.hud.supply

import alternativa.engine3d.objects.HudElement
import alternativa.engine3d.objects.HudMaterialEntry

class SupplyBackgroundElement : HudElement<SupplyMaterial>() {

    var cooldownProgress: Float = 0f

    override fun createMaterialEntry(): HudMaterialEntry<SupplyMaterial> {
        val material = SupplyMaterial()
        return HudMaterialEntry(this, material) { drawContext ->
            draw(drawContext, x, y, width, height, cooldownProgress)
        }
    }

}
