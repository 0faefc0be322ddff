/*
 * Defines the weekly-quest actions and the reducer that turns them into new WeeklyQuests state.
 * questsReducer handles plain actions. The QuestTaken and TakePrize thunks dispatch an apply
 * action first, then adjust the completed flag, reading store state after their own dispatch.
 */
package tanks.client.html5.lobby.redux.quests

import com.minofen.redux.Action
import projects.tanks.multiplatform.panel.model.quest.weekly.WeeklyQuestInfo
import tanks.client.html5.lobby.redux.middlewares.Thunk
import java.util.concurrent.TimeUnit

object WeeklyQuestAction {

    /**
     * Each handled branch returns a new instance built by copy() and leaves the input untouched.
     * Unrecognised actions return the same instance.
     */
    fun questsReducer(action: Any, weeklyQuests: WeeklyQuests): WeeklyQuests {
        return when (action) {
            is UpdateWeeklyQuest -> weeklyQuests.copy(
                    weekly = action.weekly
            )

            is SetTimeGenerateNewQuest -> {
                // Stores an absolute deadline, not a duration. With now = 1,000,000 ms and 60 s,
                // the state holds 1,060,000.
                val currentTimeMillis = System.currentTimeMillis()
                weeklyQuests.copy(
                        timeToNextWeeklyQuest = currentTimeMillis + TimeUnit.SECONDS.toMillis(action.timeGenerateNewQuestInSec.toLong())
                )
            }

            is QuestTakenApply -> weeklyQuests.copy(
                    weekly = weeklyQuests.weekly.filter { it.questId != action.questId }

            )

            is ShowNewWeeklyQuest -> weeklyQuests.copy(
                    newWeeklyQuest = true
            )

            is HideNewWeeklyQuest -> weeklyQuests.copy(
                    newWeeklyQuest = false
            )

            is ShowWeeklyQuestCompleted -> weeklyQuests.copy(
                    weeklyQuestCompleted = true
            )

            is HideWeeklyQuestCompleted -> weeklyQuests.copy(
                    weeklyQuestCompleted = false
            )

            else -> weeklyQuests
        }
    }

    data class TakePrizeApply(val questId: Long) : Action

    data class UpdateWeeklyQuest(
            val weekly: List<WeeklyQuestInfo>,
            val timeToNextWeeklyQuestInSec: Int
    ) : Action

    data class QuestTakenApply(val questId: Long) : Action

    data class SetTimeGenerateNewQuest(val timeGenerateNewQuestInSec: Int) : Action

    object ShowNewWeeklyQuest : Action

    object HideNewWeeklyQuest : Action

    object ShowWeeklyQuestCompleted : Action

    object HideWeeklyQuestCompleted : Action

    data class QuestTaken(val questId: Long) : Thunk<Unit>({ store ->
        store.dispatch(QuestTakenApply(questId))
        val weekly = store.state.weeklyQuests.weekly
        /**
         * Reads the list after the removal above. none is also true for an empty list, so taking
         * the last quest hides the completed flag.
         */
        if (weekly.none { it.progress < it.finishCriteria }) {
            store.dispatch(HideWeeklyQuestCompleted)
        }
    })

    data class TakePrize(val questId: Long) : Thunk<Unit>({ store ->
        store.dispatch(TakePrizeApply(questId))
        // Hidden every time, whatever quests remain.
        store.dispatch(HideWeeklyQuestCompleted)
    })
}
