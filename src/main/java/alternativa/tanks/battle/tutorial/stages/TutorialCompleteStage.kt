/*
 * Ends the tutorial: it hides the message, then after a 4-second delay dispatches a completion
 * action followed by a reset action.
 */
package alternativa.tanks.battle.tutorial.stages

import alternativa.tanks.battle.tutorial.BaseTutorialStage
import alternativa.tanks.battle.tutorial.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tanks.client.html5.lobby.redux.battle.BattleTutorialActions

class TutorialCompleteStage : BaseTutorialStage() {
    /**
     * Nothing in this class sets it, so it stays false.
     */
    private var stageComplete = false

    override fun isTutorialStageComplete() = stageComplete

    override fun startTutorialStage() {
        hideTutorialMessage()
        // Launched in the entity's coroutine scope, so the delayed dispatches are tied to that
        // scope.
        entity.coroutineScope.launch {
            delay(4000L)
            gateway.dispatch(BattleTutorialActions.CompleteTutorial())
            gateway.dispatch(BattleTutorialActions.ResetTutorial)
        }
    }
}
