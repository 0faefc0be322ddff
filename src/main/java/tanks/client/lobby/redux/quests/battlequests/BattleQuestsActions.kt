/*
 * A reducer turns two actions into a new BattleQuestsState through copy, never mutating the old
 * one: SetQuests replaces the whole list, while UpdateQuestProgress rewrites one quest's progress.
 */
package tanks.client.lobby.redux.quests.battlequests

import com.minofen.redux.Action
import projects.tanks.multiplatform.battlefield.models.battlequest.BattleQuestInfo

object BattleQuestsActions {

    data class SetQuests(val quests: List<BattleQuestInfo>) : Action

    data class UpdateQuestProgress(
        val id: Long,
        val progress: Int
    ) : Action

    /**
     * Any other action returns the same state instance unchanged, so callers can pass every
     * dispatched object here.
     */
    fun reduce(action: Any, quests: BattleQuestsState): BattleQuestsState {
        var result = quests
        when (action) {
            is SetQuests -> result = result.copy(quests = action.quests)
            is UpdateQuestProgress -> result = updateProgress(result, action.id, action.progress)
        }
        return result
    }

    private fun updateProgress(state: BattleQuestsState, questId: Long, progress: Int): BattleQuestsState {
        return state.copy(
            quests = state.quests.map { battleQuest ->
                if (battleQuest.id == questId)
                    // Each quest whose id matches is rebuilt with the new progress; an unknown id
                    // yields a new list with equal contents.
                    BattleQuestInfo(battleQuest.conditionType, battleQuest.conditionValue, battleQuest.id, progress)
                else
                    battleQuest
            }
        )
    }

}
