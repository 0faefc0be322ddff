/*
 * Leaves a mark on static geometry for each static hit the entity reports. init supplies the
 * material and radius, and initComponent subscribes so that each StaticHitMessage becomes exactly
 * one decal at the hit point; tank hits leave no mark.
 */
package alternativa.tanks.battle.weapons.effects.components

import alternativa.tanks.battle.scene3d.RotationState
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.entity.EntityComponent
import tanks.material.paint.texture.SingleTextureMaterial

class ExplosionMarkComponent : EntityComponent() {

    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var material: SingleTextureMaterial
    private var radius: Float = 0.0f

    /**
     * This must run before the first static hit arrives, because material is lateinit and reading
     * it unset throws.
     */
    fun init(material: SingleTextureMaterial, radius: Float) {
        this.material = material
        this.radius = radius
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        entity.on(StaticHitMessage::class, handler = this::createExplosionMark)
    }

    private fun createExplosionMark(staticHitMessage: StaticHitMessage) {
        with(world) {
            // The hit direction orients the decal, and the random rotation keeps repeated marks
            // from looking alike.
            addDecal(
                staticHitMessage.hitPosition,
                staticHitMessage.hitDirection,
                radius,
                material,
                RotationState.USE_RANDOM_ROTATION
            )
        }
    }
}
