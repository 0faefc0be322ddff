/*
 * Spawns one first-aid bonus for the tutorial and finishes the stage once the player's tank
 * collides with a bonus. The bonus can be dropped by a DropTutorialRepairKit event or when the
 * stage starts. The isBonusExists flag keeps it to a single drop. The drop point is projected onto
 * static ground and stored in bonusGroundPosition. The point-tracking and indicator callbacks read
 * that vector each time they run, so they follow the latest drop.
 */
package alternativa.tanks.battle.tutorial.stages

import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.battle.objects.queries.GetPosition
import alternativa.tanks.battle.tutorial.BaseTutorialStage
import alternativa.tanks.battle.tutorial.HidePointOfInterestIndicator
import alternativa.tanks.battle.tutorial.ShowPointOfInterestIndicator
import alternativa.tanks.battle.tutorial.bonuses.SpawnTypedBonus
import alternativa.tanks.battle.tutorial.statistics.TutorialStatisticsSender
import alternativa.tanks.battle.tutorial.tankcomponents.StartPointTracking
import alternativa.tanks.battle.tutorial.tankcomponents.StopPointTracking
import alternativa.tanks.bonuses.BonusTankCollisionMessage
import alternativa.tanks.entity.send
import projects.tanks.battlefield.R
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType

class BonusPickupStage : BaseTutorialStage() {

    companion object {
        private val primarySpawnPosition = Vector3(-243f, 2714f, 1500f)
        private val secondarySpawnPosition = Vector3(1f, 1f, 1500f)
    }

    private var isBonusExists = false
    private var stageComplete = false

    override fun isTutorialStageComplete() = stageComplete
    
    /**
     * Shared mutable target read by both callbacks; it is overwritten in place with init, never
     * replaced, so lambdas already handed out see new values.
     */
    private val bonusGroundPosition = Vector3(0f, 0f, 0f)

    override fun initComponent() {
        // This can fire before the stage starts; a later dropBonus call from startTutorialStage
        // then returns early instead of spawning a second bonus.
        entity.on(DropTutorialRepairKit::class) {
            dropBonus()
        }
    }

    private fun dropBonus() {
        if (isBonusExists) {
            return
        }
        isBonusExists = true
        val bonusPosition = selectBonusSpawnPosition()
        entity.send(SpawnTypedBonus(BonusesType.FIRST_AID, bonusPosition))
        // The bonus spawns at height 1500, but tracking and the indicator aim at the ground point
        // below it.
        bonusGroundPosition.init(projectPointOnGround(bonusPosition))
    }

    // Uses the secondary position when the tank is already close to the primary one
    private fun selectBonusSpawnPosition(): Vector3 {
        val tankPosition = GetPosition().send(playerTank).position
        // A tank 300 units from the primary point gets the secondary point; a distance of exactly
        // 500 also selects the secondary point.
        return if (primarySpawnPosition.distanceXY(tankPosition) > 500f) primarySpawnPosition else secondarySpawnPosition
    }

    override fun startTutorialStage() {
        showTutorialMessage(R.string.tutorial_bonus_pickup)
        dropBonus()
        val bonusPositionProvider: (Vector3) -> Unit = { it.init(bonusGroundPosition) }
        playerTank.send(StartPointTracking(bonusPositionProvider))
        entity.on(BonusTankCollisionMessage::class, 0, true) {
            complete()
        }
        showPointOfInterestIndicator()
    }

    private fun showPointOfInterestIndicator() {
        val event = ShowPointOfInterestIndicator(
                100f, 200f, 600f, { it.init(bonusGroundPosition) })
        entity.send(event)
    }

    // Falls back to the point itself when nothing is hit below it
    private fun projectPointOnGround(point: Vector3): Vector3 {
        val raycastHit = RayHit()
        // The ray runs straight down for up to 10000 units, well past the spawn height of 1500; on
        // a hit the ground point replaces the spawn point.
        return if (world.raycastStatic(point, Vector3.DOWN, 10000f, 16, raycastHit)) raycastHit.position else point
    }

    private fun complete() {
        TutorialStatisticsSender.onStepUseFirstAid()
        // Clearing the flag lets a later DropTutorialRepairKit event spawn another bonus.
        isBonusExists = false
        stageComplete = true
        playerTank.send(StopPointTracking)
        entity.send(HidePointOfInterestIndicator)
    }
}
