/*
 * Tracks the battle auto-pause and warns the player who opens the garage or shop while it runs.
 * PauseActivated builds a GaragePauseNotifier with an absolute deadline, starts it watching the
 * navigation screen, then dispatches OnAutoPauseMode for the reducer. PauseDeactivated stops that
 * notifier and clears the pause flag. The notifier lives in a private field shared by both thunks.
 */
package tanks.client.lobby.redux.battle.hud

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocalizationService

import com.minofen.redux.Action
import com.minofen.redux.RState
import com.minofen.redux.ReduxStateWatcher
import com.minofen.redux.Store

import tanks.client.html5.lobby.redux.R
import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.Thunk
import tanks.client.lobby.redux.navigation.NavigationActions
import tanks.client.lobby.redux.navigation.NavigationRoot
import tanks.client.lobby.redux.navigation.ScreenId
import tanks.client.lobby.redux.notification.NotificationActions

object BattlePauseActions {

    /**
     * OffAutoPauseMode clears only the flag and keeps the last remaining time. Unknown actions
     * return the same state.
     */
    fun battlePauseReducer(action: Any, state: BattlePauseState): BattlePauseState = when (action) {
        is Reset -> BattlePauseState()
        is OnAutoPauseMode -> state.copy(
                inAutoPauseMode = true,
                remainingTimeForAutoLeaveMsec = action.remainingTimeForAutoLeaveMsec)
        is OffAutoPauseMode -> state.copy(inAutoPauseMode = false)
        is SetIdleKickPeriod -> state.copy(idleKickPeriodInMsec = action.idleKickPeriodInMsec)
        else -> state
    }

    object Reset : Action

    data class OnAutoPauseMode(val remainingTimeForAutoLeaveMsec: Int) : Action

    object OffAutoPauseMode : Action

    data class SetIdleKickPeriod(val idleKickPeriodInMsec: Int) : Action

    data class PauseActivated(val remainingTimeForAutoLeaveMsec: Int) : Thunk<Unit>({ store ->
        garagePauseNotifier = GaragePauseNotifier(store, System.currentTimeMillis() + remainingTimeForAutoLeaveMsec)
        garagePauseNotifier?.watch()
        store.dispatch(OnAutoPauseMode(remainingTimeForAutoLeaveMsec))
    })

    object PauseDeactivated : Thunk<Unit>({ store ->
        garagePauseNotifier?.stop()
        store.dispatch(OffAutoPauseMode)
    })

    object DeactivatePause : Action
    object ActivatePause : Action

    class GaragePauseNotifier(
            val store: Store<TOState>,
            val timeForAutoLeave: Long) {

        data class State(val screenId: ScreenId) : RState

        private val reduxWatcher = ReduxStateWatcher(
                selector = { State(it.navigation.screenId) },
                diffCallback = { state: State, old: State -> onChange(state, old) },
                store = store
        )

        private var isNotificationShown = false


        fun watch() {
            // Resetting the flag lets each watch session add the notification once again.
            isNotificationShown = false
            store.subscribe(reduxWatcher)
            reduxWatcher.watch()
        }

        fun stop() {
            store.unsubscribe(reduxWatcher)
            reduxWatcher.stop()
        }

        /**
         * Runs on each change of the selected screen while subscribed.
         */
        internal fun onChange(state: State, old: State) {
            if (state.screenId is NavigationRoot.Garage ||
                    state.screenId is NavigationRoot.Shop) {
                if (!isNotificationShown) {
                    // The countdown is the time left until the deadline, for example 40000 - 25000
                    // = 15000 ms.
                    val item = BattlePauseNotificationItem(
                            text = localeService.getText(R.string.pause_alert),
                            timeForShowMsec = timeForAutoLeave - System.currentTimeMillis(),
                            returnToBattle = {
                                store.dispatch(NavigationActions.ReturnToBattle);
                            }
                    )
                    store.dispatch(NotificationActions.AddNotification(item))
                    isNotificationShown = true
                }
            }

            // Any other screen removes every pause notification. The flag stays true, so a later
            // return to the garage in the same session adds none.
            if (state.screenId !is NavigationRoot.Garage &&
                    state.screenId !is NavigationRoot.Shop) {
                store.dispatch(NotificationActions.RemoveNotifications { it is BattlePauseNotificationItem })
            }
        }

    }

    /**
     * Holds the notifier between the activate and deactivate thunks.
     */
    private var garagePauseNotifier: GaragePauseNotifier? = null
    private val localeService by ServiceDelegate<LocalizationService>()
}
