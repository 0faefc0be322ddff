/*
 * Relays an artillery weapon's entity messages to its game object's communication adapters, and
 * stamps each call with the world's physics time. Charge start and shot go to the charging
 * adapter. Shell creation and dummy shots go to the shell-weapon adapter, and real shells also
 * pass their id and barrel direction.
 */
package alternativa.tanks.battle.weapons.types.artillery.models

import alternativa.client.type.IGameObject
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.types.artillery.messages.CreateArtilleryShellMessage
import alternativa.tanks.battle.weapons.types.artillery.messages.StartChargeMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapons.charging.WeaponChargingCommunication
import alternativa.tanks.models.weapons.shell.ShellWeaponCommunication

class ArtilleryModelComponent : EntityComponent() {
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var weaponObject: IGameObject

    /**
     * Call this before any handler below runs: all of them adapt weaponObject, which is lateinit.
     */
    fun init(weaponObject: IGameObject) {
        this.weaponObject = weaponObject
    }

    override fun initComponent() {
        // Resolved once here, so the entity must already have a GunParamsCalculator when this
        // component is initialised.
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)

        entity.on(StartChargeMessage::class, 0, false) {
            weaponObject.adapt(WeaponChargingCommunication::class).startCharging(world.physicsTime)
        }
        entity.on(ShotMessage::class, 0, false) {
            weaponObject.adapt(WeaponChargingCommunication::class).finishCharging(world.physicsTime)
        }
        entity.on(CreateArtilleryShellMessage::class, 0, false) {
            // The message can be the shared instance returned by CreateArtilleryShellMessage.get,
            // so shellId is read here and not kept.
            val params = gunParamsCalculator.getBarrelParams()
            weaponObject.adapt(ShellWeaponCommunication::class).tryToShoot(
                    world.physicsTime, 0.toByte(), it.shellId, params.direction)
        }
        entity.on(DummyShotMessage::class, 0, false) {
            weaponObject.adapt(ShellWeaponCommunication::class).tryToDummyShoot(world.physicsTime, 0.toByte())
        }
    }
}
