/*
 * Declares the battle tutorial's actions, the reducer that applies them to BattleTutorialState,
 * and thunks that tie the completion flag to persistent storage. SetTutorialCompletionState writes
 * the flag to the store and then to storage. LoadTutorialCompletionState copies it back from
 * storage. CompleteTutorial chains marking completion with deactivation.
 */
package tanks.client.html5.lobby.redux.battle

import alternativa.ServiceDelegate
import alternativa.osgi.service.storage.StorageService

import com.minofen.redux.Action

import tanks.client.html5.lobby.redux.middlewares.Thunk

object BattleTutorialActions {
    object DeactivateTutorial : Action
    object ClearMessage : Action
    object ShowFragsCounter : Action
    object HideFragsCounter : Action
    object ShowTutorialCompleteMessage : Action
    object HideTutorialCompleteMessage : Action
    object ResetTutorial : Action

    object ActivateTutorial : Action

    /**
     * Private, so in this code the flag is set only through the thunks, which also read or write
     * storage.
     */
    private data class SetTutorialComplete(
            val complete: Boolean
    ) : Action

    data class ShowMessage(
            val message: String
    ) : Action

    data class SetFragsCount(
            val fragsCount: Int,
            val maxFragsCount: Int
    ) : Action

    /**
     * Dispatches first, then saves the same value, so store and storage agree once the thunk has
     * run.
     */
    class SetTutorialCompletionState(val complete: Boolean) : Thunk<Unit>({
        it.dispatch(SetTutorialComplete(complete))
        setTutorialComplete(complete)
    })

    /**
     * Reads the stored flag, which is false when nothing was saved, puts it in the store, and only
     * then calls onLoad, so the callback sees the loaded state.
     */
    class LoadTutorialCompletionState(val onLoad: () -> Unit) : Thunk<Unit>({
        val isTutorialComplete = isTutorialComplete()
        it.dispatch(SetTutorialComplete(isTutorialComplete))
        onLoad()
    })

    /**
     * The completion flag is set and saved before the tutorial is turned off.
     */
    class CompleteTutorial : Thunk<Unit>({ store ->
        store.dispatch(SetTutorialCompletionState(true))
        store.dispatch(DeactivateTutorial)
    })

    /**
     * Returns a new state for each known action and the same state for any other. For example,
     * SetFragsCount(3, 10) gives fragsCount 3 and maxFragsCount 10 and keeps every other field.
     */
    fun reduce(action: Any, state: BattleTutorialState): BattleTutorialState {
        return when (action) {
            is BattleTutorialActions.SetTutorialComplete -> state.copy(isTutorialComplete = action.complete)
            is BattleTutorialActions.ActivateTutorial -> state.copy(isTutorialActive = true)
            is BattleTutorialActions.DeactivateTutorial -> state.copy(isTutorialActive = false)
            is BattleTutorialActions.ShowMessage -> state.copy(message = action.message)
            is BattleTutorialActions.ClearMessage -> state.copy(message = null)
            is BattleTutorialActions.ShowFragsCounter -> state.copy(showFragsCounter = true)
            is BattleTutorialActions.HideFragsCounter -> state.copy(showFragsCounter = false)
            is BattleTutorialActions.SetFragsCount -> state.copy(
                    fragsCount = action.fragsCount,
                    maxFragsCount = action.maxFragsCount
            )
            is BattleTutorialActions.ShowTutorialCompleteMessage -> state.copy(
                    showTutorialCompleteMessage = true
            )
            is BattleTutorialActions.HideTutorialCompleteMessage -> state.copy(
                    showTutorialCompleteMessage = false
            )
            // Everything goes back to defaults except the persisted completion flag
            is BattleTutorialActions.ResetTutorial -> BattleTutorialState(
                    isTutorialComplete = state.isTutorialComplete
            )
            else -> state
        }
    }

    private val storage: StorageService by ServiceDelegate()

    private const val COMPLETE_KEY = "battle_tutorial_complete"

    private fun isTutorialComplete(): Boolean {
        return storage.storage.getBoolean(COMPLETE_KEY, false)
    }

    private fun setTutorialComplete(complete: Boolean) {
        val editor = storage.storage.edit()
        editor.putBoolean(COMPLETE_KEY, complete)
        editor.apply()
    }
}
