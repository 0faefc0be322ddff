/*
 * Sends hit reports for the shooter's weapon, either for a hit on a tank or on static scenery. For
 * a tank hit, the hit point arrives in the target body's local frame and is converted to world
 * coordinates first. Both methods then measure the vector from the chosen barrel's origin to the
 * hit point, take its length as the distance and normalize it into a direction. The two scratch
 * vectors below are shared by both methods and overwritten on every call.
 */
package alternativa.tanks.models.weapon.remote

import alternativa.ServiceDelegate
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.localToGlobal
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.GlobalGunParams

object HitMessageHelper {

    private val battleService: BattleService by ServiceDelegate()
    private val tanksOnField: TanksOnFieldRegistry
        get() = battleService.world.getBaseGameMode().tanksOnField

    private val hitPosition = Vector3()
    private val direction = Vector3()

    fun sendTankHitMessage(target: IGameObject, localHitPosition: Vector3, shooter: BattleEntity,
                           hitDirection: Vector3? = null, barrelIndex: Byte = 0) {
        // If no tank is registered under the target's id, the whole call does nothing and no
        // message is sent.
        tanksOnField.getTank(target.id)?.apply {
            (getComponent(TankBodyComponent::class)).body.apply {
                // Converts the body-local hit point into world space and writes it into the shared
                // hitPosition vector.
                localToGlobal(localHitPosition, hitPosition)
                shooter.getComponent(GunParamsCalculator::class).getBarrelParams(barrelIndex).apply {
                    direction.set(hitPosition).sub(barrelOrigin)
                }.also {
                    // Length is read before normalize, which would otherwise reduce it to 1.
                    val distance = direction.length()
                    direction.normalize()
                    // An explicit hitDirection replaces only the direction; distance is still
                    // measured from the barrel. Here this is the target's physics body from the
                    // enclosing apply.
                    shooter.send(TankHitMessage.get(hitPosition, hitDirection ?: direction, distance, this))
                }
            }
        }
    }

    fun sendStaticHitMessage(staticHitPosition: Vector3, shooter: BattleEntity, barrelIndex: Byte = 0) {
        shooter.getComponent(GunParamsCalculator::class).getBarrelParams(barrelIndex).also {
            // Here the hit point is already in world coordinates, so no conversion is needed.
            direction.set(staticHitPosition).sub(it.barrelOrigin)
        }.also {
            val distance = direction.length()
            direction.normalize()
            shooter.send(StaticHitMessage.get(staticHitPosition, direction, distance))
        }
    }

}
