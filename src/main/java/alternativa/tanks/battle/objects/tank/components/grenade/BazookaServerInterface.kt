/*
 * Outgoing calls that report a grenade shot's lifecycle to the server (launch, stop and
 * detonation), each tagged with a time and a shot id.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.math.Vector3
import alternativa.tanks.battle.weapons.raycastshell.ShellStates
import alternativa.tanks.entity.BattleEntity

import projects.tanks.multiplatform.battlefield.models.grenade.GrenadeTrigger

interface BazookaServerInterface {

    fun shot(time: Int, shotId: Int, origin: Vector3, direction: Vector3, speed: Float)

    fun stop(time: Int, shotId: Int, states: ShellStates, impactPoints: List<Vector3>)

    /**
     * Unlike stop, this also carries what triggered the blast and an optional target entity.
     */
    fun detonate(time: Int, shotId: Int, states: ShellStates, trigger: GrenadeTrigger, target: BattleEntity?, impactPoints: List<Vector3>)
}
