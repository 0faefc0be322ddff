/*
 * Builds a sprite material from the ring texture passed to init and listens for
 * HornetUltimateActivatedMessage on its entity. Each message adds one RadarEffect around this
 * entity's hull mesh and one around each listed tank's hull mesh, all sharing that material. init
 * must run before the first message arrives, because ringMaterial is lateinit.
 */
package alternativa.tanks.battle.armor.components.ultimate.hornet

import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.tankskin.HullSkinComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.resources.textures.GLTexture
import tanks.material.paint.sprite.SpriteMaterial

class HornetUltimateEffectComponent : EntityComponent() {
    private lateinit var ringMaterial: SpriteMaterial
    private lateinit var tankComponent: TankComponent
    private lateinit var hullSkin: HullSkinComponent

    fun init(ring: GLTexture) {
        ringMaterial = SpriteMaterial(ring)
    }

    override fun initComponent() {
        tankComponent = entity.getComponent(TankComponent::class)
        hullSkin = entity.getComponent(HullSkinComponent::class)
        // The handler fires on every message, so each activation adds a new set of effects.
        entity.on(HornetUltimateActivatedMessage::class, 0, false) {
            playEffect(it)
        }
    }

    // Shows the radar rings around the own hull and around every tank in the message
    private fun playEffect(message: HornetUltimateActivatedMessage) {
        val visibleTanks = message.tanks

        // 2.5 is the effect's life in seconds, since RadarEffect.play converts milliseconds to
        // seconds before comparing against it.
        world.addGraphicEffect(RadarEffect(ringMaterial, hullSkin.mesh, 2.5f))
        val hullMeshes = visibleTanks.map { it.getComponent<HullSkinComponent>().mesh }
        hullMeshes.forEach {
            world.addGraphicEffect(RadarEffect(ringMaterial, it, 2.5f))
        }
    }
}
