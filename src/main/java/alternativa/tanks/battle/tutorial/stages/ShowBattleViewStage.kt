/*
 * Hands the world's renderer to the lobby as the battle view, and counts as complete immediately.
 */
package alternativa.tanks.battle.tutorial.stages

import alternativa.tanks.battle.tutorial.BaseTutorialStage
import tanks.client.html5.lobby.redux.battle.BattleViewActions

class ShowBattleViewStage : BaseTutorialStage() {

    override fun startTutorialStage() {
        gateway.dispatch(BattleViewActions.SetBattleView(world.renderer))
    }

    override fun isTutorialStageComplete() = true
}
