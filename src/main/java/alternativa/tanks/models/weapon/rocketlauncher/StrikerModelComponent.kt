/*
 * Routes striker battle-entity messages to the weapon object's communication interfaces, stamping
 * each call with the world's physics time. Target locking drives charging: a lock start on a new
 * target starts charging, and lock completion finishes it. Shell, guided-rocket and dummy-shot
 * messages become shoot attempts. init must run before any message arrives, because every handler
 * adapts weaponObject afresh on each message.
 */
package alternativa.tanks.models.weapon.rocketlauncher

import alternativa.client.type.IGameObject
import alternativa.tanks.battle.weapons.messages.CreateShellMessage
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.battle.weapons.types.striker.messages.CreateGuidedRocketMessage
import alternativa.tanks.battle.weapons.types.striker.messages.LockCompleteMessage
import alternativa.tanks.battle.weapons.types.striker.messages.StartLockingMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapons.charging.WeaponChargingCommunication
import alternativa.tanks.models.weapons.shell.ShellWeaponCommunication

class StrikerModelComponent : EntityComponent() {

    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var weaponObject: IGameObject

    fun init(weaponObject: IGameObject) {
        this.weaponObject = weaponObject
    }

    override fun initComponent() {
        entity.on<StartLockingMessage> {
            // Charging starts only when the target is new, so a repeated lock on the same target
            // leaves charging untouched.
            if (it.isNewTarget) {
                weaponObject.adapt(WeaponChargingCommunication::class).startCharging(world.physicsTime)
            }
        }
        entity.on<LockCompleteMessage> {
            weaponObject.adapt(WeaponChargingCommunication::class).finishCharging(world.physicsTime)
        }
        // These method references are registered by their parameter's message type, the same way
        // as the typed lambdas.
        entity.on(::createShell)
        entity.on(::createGuidedRocket)
        entity.on<DummyShotMessage> {
            weaponObject.adapt(ShellWeaponCommunication::class).tryToDummyShoot(world.physicsTime, it.barrelIndex)
        }
    }

    private fun createShell(m: CreateShellMessage) {
        weaponObject.adapt(ShellWeaponCommunication::class).tryToShoot(world.physicsTime, m.barrelIndex, m.shellId, m.direction)
    }

    private fun createGuidedRocket(m: CreateGuidedRocketMessage) {
        // Unlike createShell, this also passes the locked target and its local lock point.
        weaponObject.adapt(ShellWeaponCommunication::class).tryToShootWithTarget(
            world.physicsTime, m.barrelIndex, m.shellId, m.direction, m.target, m.localLockPoint)
    }

}
