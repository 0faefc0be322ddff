/*
 * Passes battle quest updates from the model layer into the redux store through the gateway. A
 * full quest list goes out as SetQuests, and each change is sent as UpdateQuestProgress with the
 * quest id and the new progress value. Nothing is stored here; the reducers own the state.
 */
package tanks.client.lobby.models.battlequests

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.battlefield.models.battlequest.BattleQuestInfo
import projects.tanks.multiplatform.battlefield.models.battlequest.BattleQuestUserModelBase

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.quests.battlequests.BattleQuestsActions

class BattleQuestModel(val gateway: ReduxToModelGateway<TOState>) : BattleQuestUserModelBase() {

    override fun loadQuests(quests: List<BattleQuestInfo>) {
        gateway.dispatch(BattleQuestsActions.SetQuests(quests))
    }

    override fun updateProgress(id: Long, progress: Int) {
        gateway.dispatch(BattleQuestsActions.UpdateQuestProgress(id, progress))
    }


}
