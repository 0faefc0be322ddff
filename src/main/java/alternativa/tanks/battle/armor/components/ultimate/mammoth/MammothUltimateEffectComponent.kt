/*
 * Shows the Mammoth ultimate visuals for an entity. When the activation message arrives, it adds
 * one field effect on its own hull mesh and one explosion effect on the hull mesh of each tank
 * listed in the message. init must supply the textures before any such message arrives, because
 * the handler uses the lateinit materials.
 */
package alternativa.tanks.battle.armor.components.ultimate.mammoth

import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.tankskin.HullSkinComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.resources.textures.GLTexture
import tanks.material.paint.sprite.SpriteMaterial

class MammothUltimateEffectComponent : EntityComponent() {

    private lateinit var shineMaterial: SpriteMaterial
    private lateinit var heartMaterial: SpriteMaterial
    private lateinit var sparklesMaterial: SpriteMaterial
    private lateinit var tankComponent: TankComponent
    private lateinit var hullSkin: HullSkinComponent

    fun init(heart: GLTexture, shine: GLTexture, sparkles: GLTexture) {
        heartMaterial = SpriteMaterial(heart)
        shineMaterial = SpriteMaterial(shine)
        sparklesMaterial = SpriteMaterial(sparkles)
    }

    override fun initComponent() {
        tankComponent = entity.getComponent<TankComponent>()
        hullSkin = entity.getComponent<HullSkinComponent>()
        entity.on<MammothUltimateActivatedMessage> { playEffect(it) }
    }

    private fun playEffect(message: MammothUltimateActivatedMessage) {
        // The field lasts 2.5 s on this tank's own hull, including its half-second fade-in and
        // fade-out.
        FieldEffect(heartMaterial, shineMaterial, hullSkin.mesh, 2.5f).let { world.addGraphicEffect(it) }
        message.tanks.map { it.getComponent<HullSkinComponent>().mesh }.forEach {
            ExplosionEffect(sparklesMaterial, it).let { effect -> world.addGraphicEffect(effect) }
        }
    }
}
