/*
 * Game mode for the tutorial battle. On init it sets the respawn duration and listens for
 * SpawnTank events on its entity, spawning the given tank at the given position and yaw. The local
 * player's tank gets 2000 health and any other tank gets 1000, all with team NONE, and each is
 * then set to semi-active. Targeting uses the deathmatch evaluators for all four weapon families.
 */
package alternativa.tanks.battle.tutorial

import alternativa.math.Vector3
import alternativa.tanks.battle.modes.GameMode
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.SpawnMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.dm.DMCommonTargetEvaluator
import alternativa.tanks.models.battle.dm.DMIsisTargetEvaluator
import alternativa.tanks.models.battle.dm.DMRailgunTargetEvaluator
import alternativa.tanks.models.weapon.ricochet.DMRicochetTargetEvaluator
import alternativa.tanks.models.weapon.ricochet.RicochetTargetEvaluator
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import alternativa.tanks.models.weapon.shared.IsisTargetEvaluator
import alternativa.tanks.models.weapon.shared.RailgunTargetEvaluator
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class BattleTutorial : GameMode() {

    companion object {
        const val BOT_MAX_HEALTH = 1000f
        const val PLAYER_MAX_HEALTH = 2000f
        /**
         * Assigned to respawnDurationMs in initComponent.
         */
        const val RESPAWN_DURATION = 2000
    }

    override fun initComponent() {
        // The base initialization runs before the respawn duration and spawn handler are set here.
        super.initComponent()
        respawnDurationMs = RESPAWN_DURATION
        entity.on<SpawnTank> {
            spawn(it.tank, it.position, it.rotation)
        }
    }

    private fun spawn(tank: BattleEntity, position: Vector3, rotation: Float = 0f) {
        // Only rotation about the Z axis is set; X and Y stay zero.
        val rotationVec = Vector3(0f, 0f, rotation)
        // Health goes from Float through Int to Short; 2000f becomes 2000, which fits in a Short.
        tank.send(SpawnMessage(position, rotationVec, getTankHealth(tank).toInt().toShort(), 1.toShort(), BattleTeam.NONE))
        // The state message follows the spawn message, so each spawned tank ends in the
        // semi-active state.
        tank.send(ClientTankStateMessage(ClientTankState.SEMI_ACTIVE))
    }

    private fun getTankHealth(tank: BattleEntity) =
            when (tank.tag) {
                "LocalTank" -> PLAYER_MAX_HEALTH
                else -> BOT_MAX_HEALTH
            }

    override val commonTargetEvaluator: CommonTargetEvaluator = DMCommonTargetEvaluator()
    override val isisTargetEvaluator: IsisTargetEvaluator = DMIsisTargetEvaluator()
    override val railgunTargetEvaluator: RailgunTargetEvaluator = DMRailgunTargetEvaluator()
    override val ricochetTargetEvaluator: RicochetTargetEvaluator = DMRicochetTargetEvaluator()
}
