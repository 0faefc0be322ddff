/*
 * Shows the shotgun's shot visuals. init stores the pellet calculator, distance and sfx, and it
 * must run before initComponent, which reads them to build a single ShotgunShotEffect bound to the
 * tank body and world. On every DiscreteHitMessage, that same effect is reset with the hit
 * direction and the current barrel parameters, then added to the world's graphic effects.
 */
package alternativa.tanks.battle.weapons.types.shotgun

import alternativa.physics.Body
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.components.discrete.DiscreteHitMessage
import alternativa.tanks.battle.weapons.types.shotgun.effect.ShotgunShotEffect
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx.ShotgunSFXCC

class ShotgunShotEffectsComponent : EntityComponent() {

    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var pelletDirectionCalculator: PelletDirectionCalculator
    private lateinit var shotEffect: ShotgunShotEffect
    private var distance = 0.0f
    private lateinit var sfx: ShotgunSFXCC

    fun init(pelletDirectionCalculator: PelletDirectionCalculator, distance: Float, sfx: ShotgunSFXCC) {
        this.pelletDirectionCalculator = pelletDirectionCalculator
        this.distance = distance
        this.sfx = sfx
    }

    override fun initComponent() {
        // The entity must already carry GunParamsCalculator and TankBodyComponent when this runs.
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        val tankBody: Body = entity.getComponent(TankBodyComponent::class).body

        shotEffect = ShotgunShotEffect(
                tankBody,
                pelletDirectionCalculator,
                distance,
                sfx,
                world
        )

        entity.on(DiscreteHitMessage::class) {
            // Barrel parameters are read at hit time, so the effect starts from where the gun is
            // now.
            shotEffect.init(it.direction, gunParamsCalculator.getBarrelParams())
            world.addGraphicEffect(shotEffect)
        }
    }
}
