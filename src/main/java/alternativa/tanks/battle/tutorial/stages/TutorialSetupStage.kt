/*
 * Prepares the battle screen for the tutorial. It hides four HUD elements, sets the statistics
 * mode to deathmatch, starts the round and navigates to the battle view, all through gateway
 * dispatches.
 */
package alternativa.tanks.battle.tutorial.stages

import alternativa.tanks.battle.tutorial.BaseTutorialStage
import projects.tanks.multiplatform.battleservice.BattleMode
import tanks.client.html5.lobby.redux.battle.BattleViewActions
import tanks.client.html5.lobby.redux.battle.BattleViewElement
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

class TutorialSetupStage : BaseTutorialStage() {
    /**
     * Fixed at true, so this stage counts as complete as soon as it is checked.
     */
    private val stageComplete = true

    override fun isTutorialStageComplete() = stageComplete

    override fun startTutorialStage() {
        hideInterfaceElements()
        gateway.dispatch(BattleStatisticsAction.SetBattleMode(BattleMode.DM))
        gateway.dispatch(BattleStatisticsAction.StartRound)
        gateway.dispatch(NavigationActions.GoTo(NavigationRoot.Battle(), false))
    }

    private fun hideInterfaceElements() {
        // The single false flag applies to every element in the list.
        gateway.dispatch(BattleViewActions.SetElementsVisibility(false, listOf(
            BattleViewElement.BattleProgress,
            BattleViewElement.SuppliesButton,
            BattleViewElement.SuicideButton,
            BattleViewElement.ScoreButton
        )))
    }
}
