/*
 * Declares the outgoing calls of a shell weapon: a dummy shot per barrel, a plain or targeted shot
 * with a shotId, and a hit report for a shot. An implementation may forward these calls or drop
 * them.
 */
package alternativa.tanks.models.weapons.shell

import alternativa.math.Vector3
import alternativa.tanks.battle.weapons.raycastshell.ShellStates
import alternativa.tanks.entity.BattleEntity

interface ShellWeaponCommunication {
    fun tryToDummyShoot(clientTime: Int, barrelIndex: Byte)
    fun tryToHit(
        clientTime: Int,
        shotId: Int,
        states: ShellStates,
        target: BattleEntity? = null
    )

    fun tryToShoot(clientTime: Int, barrelIndex: Byte, shotId: Int, direction: Vector3)
    fun tryToShootWithTarget(
        clientTime: Int,
        barrelIndex: Byte,
        shotId: Int,
        direction: Vector3,
        target: BattleEntity,
        localTargetPoint: Vector3
    )
}
