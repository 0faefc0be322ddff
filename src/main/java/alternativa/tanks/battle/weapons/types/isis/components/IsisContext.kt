/*
 * Declares what Isis state logic reads and drives: energy, trigger, current target and time, plus
 * calls to find, update or clear a target, set the energy change speed, choose heal or damage
 * mode, swap state logic and send entity messages.
 */
package alternativa.tanks.battle.weapons.types.isis.components

import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.battle.weapons.types.isis.IsisStateLogic
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

interface IsisContext {
    val energy: Float
    fun isTriggerPulled(): Boolean
    val currentTarget: BattleEntity?
    val currentTime: Int

    fun updateTarget(target: BattleEntity, localHitPoint: Vector3)
    fun clearCurrentTarget(isTargetLost: Boolean)
    fun findTarget(): RayHit?
    fun setEnergyChangeSpeed(value: Float)
    fun getActiveState(target: BattleEntity): IsisActiveState
    fun setStateLogic(stateLogic: IsisStateLogic)
    fun clearStateLogic()

    fun sendEntityMessage(message: EntityMessage)
}
