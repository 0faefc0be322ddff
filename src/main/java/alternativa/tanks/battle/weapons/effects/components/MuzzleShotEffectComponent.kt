/*
 * Shows muzzle effects each time the entity fires. init builds one light effect that takes its
 * position from this component, initComponent subscribes to ShotMessage, and every shot adds that
 * same shot effect and light effect pair to the world.
 */
package alternativa.tanks.battle.weapons.effects.components

import alternativa.math.Vector3
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.effects.AnimatedLightEffect
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.LightAnimation

class MuzzleShotEffectComponent : EntityComponent() {

    private lateinit var shotEffect: GraphicEffect
    private lateinit var animatedLightEffect: AnimatedLightEffect
    private lateinit var gunParamsCalculator: GunParamsCalculator

    fun init(shotEffect: GraphicEffect, shotLightAnimation: LightAnimation) {
        this.shotEffect = shotEffect
        // setLightPosition reads gunParamsCalculator, which is only assigned in initComponent.
        animatedLightEffect = AnimatedLightEffect(shotLightAnimation, positionProvider = this::setLightPosition)
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        entity.on(ShotMessage::class) { createMuzzleShotEffects() }
    }

    private fun createMuzzleShotEffects() {
        with(world) {
            // The same two instances are added again on every shot rather than being taken from a
            // pool.
            addGraphicEffect(shotEffect)
            addGraphicEffect(animatedLightEffect)
        }
    }

    /**
     * Overwrites the given vector with the first barrel's muzzle position.
     */
    private fun setLightPosition(position: Vector3) {
        // TODO: currently number 0 is hardcoded
        position.init(gunParamsCalculator.getBarrelParams(0).muzzlePosition)
    }
}
