/*
 * Runs the tutorial as a fixed chain of stages, checked every tick before physics. initComponent
 * builds the chain from stage components created on the same entity. startComponent hides the Menu
 * button and registers the tick. Each tick moves to the next stage once the current head reports
 * complete. Sentinel stages at both ends mean the chain starts on the first tick and never runs
 * past its end.
 */
package alternativa.tanks.battle.tutorial

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.tutorial.stages.BattleStage
import alternativa.tanks.battle.tutorial.stages.BonusPickupStage
import alternativa.tanks.battle.tutorial.stages.PlayerTankStage
import alternativa.tanks.battle.tutorial.stages.ShowBattleViewStage
import alternativa.tanks.battle.tutorial.stages.TankMovementStage
import alternativa.tanks.battle.tutorial.stages.TargetPracticeStage
import alternativa.tanks.battle.tutorial.stages.TurretCenteringStage
import alternativa.tanks.battle.tutorial.stages.TutorialCompleteStage
import alternativa.tanks.battle.tutorial.stages.TutorialSetupStage
import alternativa.tanks.entity.EntityComponent

import com.minofen.redux.model.ReduxToModelGateway

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.BattleViewActions
import tanks.client.html5.lobby.redux.battle.BattleViewElement

class TutorialSequence : EntityComponent(), TickFunction {
    override val tickGroup: TickGroup = TickGroup.BEFORE_PHYSICS

    private lateinit var gateway: ReduxToModelGateway<TOState>

    private lateinit var tanksFactory: TutorialTanksFactory

    /**
     * The current stage is always at index 0. The list shrinks by one each time a stage completes.
     */
    private var stages = emptyList<TutorialStage>()

    fun init(gateway: ReduxToModelGateway<TOState>) {
        this.gateway = gateway
    }

    override fun initComponent() {
        tanksFactory = entity.getComponent()

        createStages()
    }

    private fun createStages() {
        // The size 11 must equal the nine real stages plus two sentinels. A larger size would
        // leave a null slot that the unchecked cast below lets through.
        stages = arrayOfNulls<TutorialStage>(11).run {
            var i = 0
            // This sentinel reports complete at once, so the first tick drops it and starts
            // TutorialSetupStage.
            this[i++] = SentinelStage(true)

            this[i++] = entity.createComponent<TutorialSetupStage>()
            this[i++] = entity.createComponent<PlayerTankStage>()
            this[i++] = entity.createComponent<ShowBattleViewStage>()
            this[i++] = entity.createComponent<TankMovementStage>()
            this[i++] = entity.createComponent<TargetPracticeStage>()
            this[i++] = entity.createComponent<TurretCenteringStage>()
            this[i++] = entity.createComponent<BonusPickupStage>()
            this[i++] = entity.createComponent<BattleStage> { init(6) }
            this[i++] = entity.createComponent<TutorialCompleteStage>()
            // This sentinel never completes. Once TutorialCompleteStage finishes, the sequence
            // rests here, and stages never becomes empty, so stages[0] stays valid.
            this[i] = SentinelStage(false)

            // The cast holds only because every slot was filled above.
            @Suppress("UNCHECKED_CAST")
            (this as Array<TutorialStage>).toList()
        }
    }

    override fun startComponent() {
        hideMenuButton()

        world.addTickFunction(this)
    }

    /**
     * Hide the 'Menu' button at the beginning of the tutorial.
     */
    private fun hideMenuButton() {
        gateway.dispatch(BattleViewActions.SetVisibility(false, element = BattleViewElement.Menu))
    }

    /**
     * At most one stage advances per tick. A stage that is already complete when started is
     * noticed on the next tick.
     */
    override fun tick(time: Int, deltaMillis: Int) {
        if (isCurrentStageComplete()) {
            startNextStage()
        }
    }

    private fun isCurrentStageComplete() = stages[0].isTutorialStageComplete()

    private fun startNextStage() {
        // drop(1) returns a new list without the finished stage. The new head is started right
        // away, within the same tick.
        stages = stages.drop(1)
        stages[0].startTutorialStage()
    }

    private class SentinelStage(private val complete: Boolean) : TutorialStage {
        override fun isTutorialStageComplete() = complete

        override fun startTutorialStage() {
        }
    }
}
