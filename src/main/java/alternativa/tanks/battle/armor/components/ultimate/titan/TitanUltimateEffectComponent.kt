/*
 * Spawns pooled 3-second shield effects when a TitanUltimateActivatedMessage reaches its entity:
 * one on the entity's own hull mesh and one on each listed tank's hull mesh. init must supply the
 * cell texture and sphere prototype before any message arrives, because playEffect reads both
 * lateinit fields. initComponent looks up the hull-skin component and registers the message
 * handler.
 */
package alternativa.tanks.battle.armor.components.ultimate.titan

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.tankskin.HullSkinComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.resources.textures.GLTexture
import tanks.material.paint.texture.SingleTextureMaterial

class TitanUltimateEffectComponent : EntityComponent() {

    private lateinit var tankComponent: TankComponent
    private lateinit var hullSkin: HullSkinComponent
    private lateinit var cellMaterial: SingleTextureMaterial
    private lateinit var sphere: Mesh

    fun init(cell: GLTexture, sphere: Mesh) {
        // The material is built once here and shared by every shield this component spawns.
        this.cellMaterial = SingleTextureMaterial(cell)
        this.sphere = sphere
    }

    override fun initComponent() {
        tankComponent = entity.getComponent(TankComponent::class)
        hullSkin = entity.getComponent(HullSkinComponent::class)
        this.entity.on(TitanUltimateActivatedMessage::class, 0, false) {
            playEffect(it)
        }
    }

    private fun playEffect(message: TitanUltimateActivatedMessage) {
        val effect = world.objectPool.getObject(ShieldEffect::class)
        effect.init(sphere, cellMaterial, hullSkin.mesh, 3.0f)
        world.addGraphicEffect(effect)
        // All ally meshes are collected before any ally effect is added, so a missing hull skin
        // throws before any of them start. The effect on the component's own hull has already been
        // added by then.
        val allies = ArrayList<Mesh>(10)
        message.tanks.forEach {
            // Each listed entity needs a HullSkinComponent, or getComponent throws.
            allies.add(it.getComponent(HullSkinComponent::class).mesh)
        }
        allies.forEach {
            val otherEffect = world.objectPool.getObject(ShieldEffect::class)
            otherEffect.init(sphere, cellMaterial, it, 3.0f)
            world.addGraphicEffect(otherEffect)
        }
    }
}
