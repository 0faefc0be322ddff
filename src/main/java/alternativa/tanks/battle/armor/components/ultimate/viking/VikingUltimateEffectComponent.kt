/*
 * Shows a burning effect when the Viking ultimate is activated. `init` must supply the flame and
 * smoke textures before any activation message arrives, because `playEffect` reads both lateinit
 * materials. `initComponent` caches this entity's tank and hull-skin components and subscribes to
 * `VikingUltimateActivatedMessage`. On each message, one `BurningEffect` goes on this tank's own
 * hull mesh and one on the hull mesh of every tank listed in the message.
 */
package alternativa.tanks.battle.armor.components.ultimate.viking

import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.tankskin.HullSkinComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.resources.textures.GLTexture
import tanks.material.paint.sprite.SpriteMaterial

class VikingUltimateEffectComponent : EntityComponent() {

    private lateinit var flameMaterial: SpriteMaterial

    private lateinit var smokeMaterial: SpriteMaterial

    private lateinit var tankComponent: TankComponent

    private lateinit var hullSkin: HullSkinComponent

    /**
     * Wraps each texture in its own `SpriteMaterial` once, and every `BurningEffect` created later
     * shares those two materials.
     */
    fun init(flame: GLTexture, smoke: GLTexture) {
        flameMaterial = SpriteMaterial(flame)
        smokeMaterial = SpriteMaterial(smoke)
    }

    override fun initComponent() {
        tankComponent = entity.getComponent(TankComponent::class)
        hullSkin = entity.getComponent(HullSkinComponent::class)
        entity.on(VikingUltimateActivatedMessage::class) {
            playEffect(it)
        }
    }

    private fun playEffect(message: VikingUltimateActivatedMessage) {
        // Play effect on current tank
        run {
            val effect = BurningEffect()
            effect.init(flameMaterial, smokeMaterial, hullSkin.mesh, 2.5f)
            world.addGraphicEffect(effect)
        }
        val tanks = message.tanks
        // Each listed tank must carry a `HullSkinComponent`, or the lookup here runs before any
        // effect for those tanks is added.
        val meshes = tanks.map { it.getComponent(HullSkinComponent::class).mesh }
        for (mesh in meshes) {
            // Each mesh gets a fresh effect with the same materials and the same 2.5f argument as
            // the own-tank effect above.
            val effect = BurningEffect()
            effect.init(flameMaterial, smokeMaterial, mesh, 2.5f)
            world.addGraphicEffect(effect)
        }
    }

}
