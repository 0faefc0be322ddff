/*
 * Callbacks that TankSpawnerModelBase invokes with arguments decoded from server messages, one
 * method per incoming method id.
 */
package projects.tanks.multiplatform.battlefield.models.user.spawn

import alternativa.math.Vector3
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

interface ITankSpawnerModelBase {
    fun prepareToSpawn(position: Vector3, orientation: Vector3)

    fun spawn(team: BattleTeam, position: Vector3, orientation: Vector3, health: Short, incarnationId: Short)

}
