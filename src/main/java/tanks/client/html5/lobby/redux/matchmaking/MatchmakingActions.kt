/*
 * Defines the lobby's matchmaking actions and thunks, plus the reducer that turns them into a new
 * MatchmakingState. Plain actions carry data straight to reduce. Thunks run against the store:
 * they may navigate, dispatch more actions, post a localized notification, or bump a battle
 * counter kept in account storage. EnterToBattle dispatches EnterToBattleApply, which the reducer
 * uses to clear both progress flags, and only then increments the counter.
 */
package tanks.client.html5.lobby.redux.matchmaking

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService
import alternativa.osgi.service.storage.StorageService

import com.minofen.redux.Action

import projects.tanks.multiplatform.battleselect.model.matchmaking.modes.MatchmakingModeRank
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode

import tanks.client.html5.lobby.redux.R
import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.notification.Notification
import tanks.client.html5.lobby.redux.notification.NotificationActions

object MatchmakingActions {

    /**
     * Holds the per-account battle counter read and written by getCounterBattles and
     * increaseCounterBattles.
     */
    private val localStorage: StorageService by ServiceDelegate()
    /**
     * Used by the Timeout thunk to build its localized notification text.
     */
    internal val localeService: LocaleService by ServiceDelegate()

    data class Configure(
        val modes: List<MatchmakingModeRank>,
        val holidayEnabled: Boolean,
        val holidayTitle: String,
        val holidayDescription: String
    ): Action

    data class Play(
        val mode: MatchmakingMode
    ): Action

    data class SelectMatchmakingMode(val matchmakingMode: MatchmakingMode): Action

    /**
     * Navigates only when the current screen lies outside the Lobby hierarchy, so a user already
     * on a lobby screen stays there; reduce separately sets the in-progress flag for this object.
     */
    object Registered: Thunk<Unit>({ store ->
        if (store.state.screen.current !is NavigationRoot.Lobby) {
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Home))
        }
    })

    /**
     * The apply action is dispatched before the counter increments, so state is reset even if
     * storage fails afterwards.
     */
    data class EnterToBattle(val battleId: Long): Thunk<Unit>({ store ->
        store.dispatch(EnterToBattleApply(battleId))
        increaseCounterBattles()
    })

    internal data class EnterToBattleApply(val battleId: Long): Action    

    object Cancel: Action

    object Cancelled : Action

    object StartLoadingBattle: Action

    /**
     * Dispatches Cancelled first, clearing both progress flags, then shows the timeout message.
     */
    object Timeout: Thunk<Unit>({ store ->
        store.dispatch(Cancelled)
        store.dispatch(
            NotificationActions.AddNotification(
                Notification(
                    localeService.getText(R.string.matchmaking_timeout_message)
                )
            )
        )
    })

    /**
     * Each branch copies the state rather than changing it, and any other action, such as Cancel
     * or Play, returns the input state unchanged.
     */
    fun reduce(action: Any, matchmaking: MatchmakingState): MatchmakingState {
        var newMatchmaking = matchmaking
        if (action is Configure) {
            newMatchmaking = newMatchmaking.copy(
                matchmakingModeRanks = filterModes(action),
                holidayEnabled = action.holidayEnabled,
                holidayTitle = action.holidayTitle,
                holidayDescription = action.holidayDescription
            )
        }
        else if (action is SelectMatchmakingMode) {
            newMatchmaking = newMatchmaking.copy(selectMatchmakingMode = action.matchmakingMode)
        }
        else if (action is Registered) {
            newMatchmaking = newMatchmaking.copy(matchmakingAndLoadingBattleInProgress = true)
        }
        else if (action is EnterToBattleApply) {
            // Entering a battle ends both matchmaking and loading, the same reset Cancelled
            // performs.
            newMatchmaking = newMatchmaking.copy(matchmakingAndLoadingBattleInProgress = false, startLoadingBattle = false)
        }
        else if (action is Cancelled) {
            newMatchmaking = newMatchmaking.copy(matchmakingAndLoadingBattleInProgress = false, startLoadingBattle = false)
        }
        else if (action is StartLoadingBattle) {
            newMatchmaking = newMatchmaking.copy(startLoadingBattle = true)
        }
        return newMatchmaking
    }

    // With the holiday enabled, DM-only is dropped and a single holiday mode is appended;
    // otherwise any holiday mode is dropped.
    private fun filterModes(action: Configure): List<MatchmakingModeRank> =
        action.modes.run {
            // For example, [DM_ONLY, HOLIDAY, X] becomes [X, HOLIDAY with rank 0], so exactly one
            // holiday entry ends the list.
            if (action.holidayEnabled) {
                filter{ it.matchmakingMode != MatchmakingMode.DM_ONLY }
                    .filter { it.matchmakingMode != MatchmakingMode.HOLIDAY }
                        .plus(MatchmakingModeRank(MatchmakingMode.HOLIDAY, 0))
            } else {
                filter { it.matchmakingMode != MatchmakingMode.HOLIDAY }
            }
        }

    private var COUNTER_BATTLES = "COUNTER_BATTLES"

    /**
     * Returns 0 when nothing has been stored yet.
     */
    fun getCounterBattles() = localStorage.accountsStorage.getInt(COUNTER_BATTLES, 0)

    /**
     * Reads the count, then writes it back plus one, so a stored 3 becomes 4.
     */
    internal fun increaseCounterBattles(): Unit {
        val counter = getCounterBattles()
        localStorage.accountsStorage.edit().putInt(COUNTER_BATTLES, counter + 1).apply()
    }
}
