/*
 * Pushes the tank body back on every shot: for the shot's barrel it takes the origin and direction
 * from GunParamsCalculator and applies a world force of -recoilForce there, opposite to the barrel
 * direction.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.physics.TankBody

class WeaponRecoilEffectComponent : EntityComponent() {
    private var recoilForce = 0f

    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var tankBody: TankBody

    fun init(recoilForce: Float) {
        this.recoilForce = recoilForce
    }

    override fun initComponent() {
        // Both components must already be on the entity when this one initializes.
        tankBody = entity.getComponent(TankBodyComponent::class).tankBody
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)

        entity.on(ShotMessage::class, 0, false, ::onShot)
    }

    private fun onShot(shot: ShotMessage) {
        val params = gunParamsCalculator.getBarrelParams(shot.barrelIndex)
        tankBody.body.addWorldForce(params.barrelOrigin, params.direction, -recoilForce)
    }
}
