/*
 * Defines the daily quest actions, a reducer that folds them into DailyQuests, and two thunks.
 * UpdateQuests and SetTimeGenerateNewQuest turn a countdown in seconds into an absolute deadline
 * at the moment they are reduced. The three DoSkip actions record the quest waiting to be
 * replaced, and QuestSkipped swaps in the new quest and clears that wait. QuestTaken dispatches
 * QuestTakenApply before it reads the store's state.
 */
package tanks.client.html5.lobby.redux.quests

import com.minofen.redux.Action
import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo
import tanks.client.html5.lobby.redux.middlewares.Thunk
import java.util.concurrent.TimeUnit

object DailyQuestAction {

    /**
     * Each handled action yields a copy. Only the two deadline cases read the clock, so reducing
     * the same action later gives a later deadline.
     */
    fun questsReducer(action: Any, dailyQuests: DailyQuests): DailyQuests {
        // Unknown actions return the same instance unchanged.
        return when (action) {
            is UpdateQuests -> dailyQuests.copy(
                    quests = action.quests,
                    timeGenerateNewQuest = deadline(action.timeToNextDailyQuestInSec)
            )

            // Stores an absolute deadline in epoch millis, as the weekly quests do.
            is SetTimeGenerateNewQuest -> dailyQuests.copy(timeGenerateNewQuest = deadline(action.timeGenerateNewQuestInSec))

            is QuestTakenApply -> dailyQuests.copy(quests = dailyQuests.quests.filter { it.questId != action.questId })

            // The new quest takes the skipped quest's place in the list.
            is QuestSkipped -> dailyQuests.copy(
                    quests = dailyQuests.quests.map { if (it.questId == action.skippedQuestId) action.newQuest else it },
                    waitChangeDailyQuestId = null
            )

            is DoSkipQuestForFree -> dailyQuests.copy(waitChangeDailyQuestId = action.questId)
            is DoSkipQuestForCrystals -> dailyQuests.copy(waitChangeDailyQuestId = action.questId)
            is DoSkipQuestForShowedAds -> dailyQuests.copy(waitChangeDailyQuestId = action.questId)

            is SetQuestToChange -> dailyQuests.copy(questToChange = action.quest)

            is ShowNewDailyQuest -> dailyQuests.copy(newDailyQuest = true)
            is HideNewDailyQuest -> dailyQuests.copy(newDailyQuest = false)
            is ShowDailyQuestCompleted -> dailyQuests.copy(dailyQuestCompleted = true)
            is HideDailyQuestCompleted -> dailyQuests.copy(dailyQuestCompleted = false)

            else -> dailyQuests
        }
    }

    /**
     * Example: 90 seconds read at 1_000_000 ms gives 1_090_000 ms. Zero gives the current time,
     * and negative seconds give a deadline in the past.
     */
    private fun deadline(seconds: Int) = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds.toLong())

    /**
     * Asks the server for the quest window (and the challenge tiers).
     */
    object LoadDailyQuests : Action

    /**
     * The seconds count from when the reducer runs, not from when the server sent them.
     */
    data class UpdateQuests(val quests: List<DailyQuestInfo>, val timeToNextDailyQuestInSec: Int) : Action

    data class SetTimeGenerateNewQuest(val timeGenerateNewQuestInSec: Int) : Action

    /**
     * If no quest has skippedQuestId, the list stays as it was, but the wait is still cleared.
     */
    data class QuestSkipped(val skippedQuestId: Long, val newQuest: DailyQuestInfo) : Action

    data class DoSkipQuestForFree(val questId: Long) : Action

    /**
     * The reducer stores only questId and never reads price.
     */
    data class DoSkipQuestForCrystals(val questId: Long, val price: Int) : Action

    data class DoSkipQuestForShowedAds(val questId: Long) : Action

    /**
     * The quest whose change the confirmation dialog asks about; none clears it.
     */
    data class SetQuestToChange(val quest: DailyQuestInfo? = null) : Action

    /**
     * questsReducer does not handle this action, so it leaves DailyQuests unchanged.
     */
    data class TakePrizeApply(val questId: Long) : Action

    data class QuestTakenApply(val questId: Long) : Action

    object ShowNewDailyQuest : Action

    object HideNewDailyQuest : Action

    object ShowDailyQuestCompleted : Action

    object HideDailyQuestCompleted : Action

    data class QuestTaken(val questId: Long) : Thunk<Unit>({ store ->
        store.dispatch(QuestTakenApply(questId))
        // Read after the dispatch, so the check sees the list without the taken quest.
        val quests = store.state.dailyQuests.quests
        /**
         * A quest counts as completed once its progress reaches finishCriteria. An empty list
         * matches none, so the completed mark is hidden then too.
         */
        if (quests.none { it.progress >= it.finishCriteria }) {
            store.dispatch(HideDailyQuestCompleted)
        }
    })

    /**
     * This only dispatches TakePrizeApply. Taking the quest out of the list is left to QuestTaken.
     */
    data class TakePrize(val questId: Long) : Thunk<Unit>({ store ->
        store.dispatch(TakePrizeApply(questId))
    })
}
