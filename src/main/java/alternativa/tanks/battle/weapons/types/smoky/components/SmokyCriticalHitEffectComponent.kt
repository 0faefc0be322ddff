/*
 * Shows an animated sprite at the target tank's body position whenever the entity receives a
 * SmokyCriticalHitMessage. Since sfxData is lateinit, init must supply it before the first message
 * arrives. On each hit, a position provider and a sprite effect are taken from the world's object
 * pool, then the sprite is handed to the world for drawing.
 */
package alternativa.tanks.battle.weapons.types.smoky.components

import alternativa.engine3d.core.BlendMode
import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.types.smoky.messages.SmokyCriticalHitMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.smoky.sfx.SmokySFXData
import alternativa.tanks.sfx.AnimatedSpriteEffect
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.StaticObject3DPositionProvider

class SmokyCriticalHitEffectComponent : EntityComponent() {

    private var gunParamsCalculator: GunParamsCalculator? = null
    private lateinit var sfxData: SmokySFXData

    fun init(sfxData : SmokySFXData) {
        this.sfxData = sfxData
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        // The handler is registered here, so no effect can appear before the component has been
        // initialised.
        entity.on(SmokyCriticalHitMessage::class, 0, false) {showCriticalHitEffect(it)}
    }

    private fun showCriticalHitEffect(m: SmokyCriticalHitMessage) {
        // The position comes from the hit target's tank body, not from this weapon's entity.
        val body = m.target.getComponent(TankBodyComponent::class).body
        world.addGraphicEffect(createCriticalHitEffect(body.state.position))
    }

    private fun createCriticalHitEffect(position : Vector3) : GraphicEffect {
        val provider = this.world.objectPool.getObject(StaticObject3DPositionProvider::class)
        provider.init(position, 160.0f)
        val effect = this.world.objectPool.getObject(AnimatedSpriteEffect::class)
        // Width and height both come from criticalHitSize, so the sprite is always square; the
        // animation runs looped through the pooled provider.
        effect.initLooped(sfxData.criticalHitSize, sfxData.criticalHitSize, sfxData.criticalHitAnimation, provider, 0.0f, 0.5f, 0.5f, null, 70.0f, BlendMode.NORMAL, 2)
        return effect
    }
}
