/*
 * Supply HUD element fixed to the drone supply type. It passes its textures, color and font
 * registry straight to SupplyHudElement and overrides only the activation rules.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.engine3d.objects.text.FontTexturesRegistry
import alternativa.tanks.models.inventory.SupplyType
import alternativa.utils.resources.textures.GLTexture

class DroneHudElement(
        texture: GLTexture,
        color: Int,
        autoUse: GLTexture,
        lightingGlowTexture: GLTexture,
        lightingTextures: List<GLTexture>,
        fontTexturesRegistry: FontTexturesRegistry
) : SupplyHudElement(
        SupplyType.DRONE,
        texture,
        color,
        autoUse,
        lightingGlowTexture,
        lightingTextures,
        fontTexturesRegistry
) {

    /**
     * Activation needs a non-negative count and no lock bits set, so a count of 0 still qualifies.
     * Scheduling is never allowed.
     */
    override fun canBeActivated() = count >= 0 && lockBits == 0

    override fun canBeScheduled() = false

}
