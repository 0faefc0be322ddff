/*
 * HUD element that draws a glow in one fixed color and creates its own GlowMaterial for each
 * material entry.
 */
package alternativa.tanks.battle.scene3d.hud.glow

import alternativa.engine3d.objects.HudElement
import alternativa.engine3d.objects.HudMaterialEntry

class GlowElement(
        val color: Int
) : HudElement<GlowMaterial>() {

    override fun createMaterialEntry(): HudMaterialEntry<GlowMaterial> {
        val material = GlowMaterial()
        // The callback reads x, y, width and height when invoked, so later moves or resizes apply
        // without a new entry.
        return HudMaterialEntry(this, material, { renderer ->
            draw(renderer, this@GlowElement.x, this@GlowElement.y, this@GlowElement.width, this@GlowElement.height, color)
        })
    }

}
