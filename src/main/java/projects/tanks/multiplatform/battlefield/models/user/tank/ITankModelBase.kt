/*
 * Declares the client callbacks a tank model invokes for server messages: activation, death and
 * kill reports, movement and turret updates, pushes, configuration resets and health changes.
 */
package projects.tanks.multiplatform.battlefield.models.user.tank

import alternativa.math.Vector3

import projects.tanks.multiplatform.battlefield.models.user.tank.commands.MoveCommand
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.RotateTurretCommand
import projects.tanks.multiplatform.battlefield.types.DamageType

interface ITankModelBase {
    fun activateTank()
    fun deathConfirmed()
    fun kill(killerTankId: Long, respawnDelay: Int, damageType: DamageType)
    fun move(moveCommand: MoveCommand)
    /**
     * Delivers a movement and a turret rotation together in one call rather than two.
     */
    fun moveAndSetTurretState(moveCommand: MoveCommand, rotateTurretCommand: RotateTurretCommand)
    fun movementControl(control: Byte, turnSpeedNumber: Byte)
    fun push(hitPoint: Vector3, force: Vector3)
    fun resetConfiguration(hullId: Long, weaponId: Long, droneId: Long, fullHealthHits: Int)
    fun rotateTurret(rotateTurretCommand: RotateTurretCommand)
    fun setHealth(newHealth: Float)
}
