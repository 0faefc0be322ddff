/*
 * Tracks the battle auto-pause: two thunks start and stop a watcher over the current screen, and a
 * reducer stores the pause flag, the remaining time and the idle-kick period. PauseActivated turns
 * the relative time into an absolute deadline held by a GaragePauseNotifier, which shows a
 * countdown notice in the garage or shop and removes it on other screens. PauseDeactivated stops
 * and drops that notifier before it clears the flag and any notices, because the shared notifier
 * field is the only handle to the subscription.
 */
package tanks.client.html5.lobby.redux.battle.hud

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import com.minofen.redux.Action
import com.minofen.redux.ReduxStateWatcher
import com.minofen.redux.RState
import com.minofen.redux.Store

import tanks.client.html5.lobby.redux.R
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.navigation.ScreenId
import tanks.client.html5.lobby.redux.notification.NotificationActions

object BattlePauseActions {
    /**
     * The deadline is fixed when this thunk runs: a remaining time of 60000 ms dispatched at clock
     * value T gives a deadline of T + 60000, no matter when the player later opens the garage.
     */
    data class PauseActivated(val remainingTimeForAutoLeave: Long) : Thunk<Unit>({
        garagePauseNotifier = GaragePauseNotifier(it, System.currentTimeMillis() + remainingTimeForAutoLeave).apply {
            watch()
        }
        it.dispatch(OnAutoPauseMode(remainingTimeForAutoLeave))
    })

    object PauseDeactivated : Thunk<Unit>({
        // The field is null when no notifier exists, so the stop is skipped then; clearing it
        // afterwards leaves nothing subscribed.
        garagePauseNotifier?.stop()
        garagePauseNotifier = null
        it.dispatch(OffAutoPauseMode)
        // Removes any countdown notice still shown, because the stopped notifier can no longer
        // remove it on a screen change.
        it.dispatch(NotificationActions.RemoveNotifications { it is BattlePauseNotificationItem })
    })

    object DeactivatePause : Action

    object ActivatePause : Action

    object Reset : Action

    /**
     * OffAutoPauseMode clears only the flag and keeps the last remaining time; any other action,
     * including ActivatePause and DeactivatePause, returns the state unchanged.
     */
    fun battlePauseReducer(action: Any, state: BattlePauseState): BattlePauseState {
        return when (action) {
            is Reset -> BattlePauseState()

            is OnAutoPauseMode -> state.copy(
                inAutoPauseMode = true,
                remainingTimeForAutoLeave = action.remainingTimeForAutoLeave
            )

            is OffAutoPauseMode -> state.copy(inAutoPauseMode = false)

            is SetIdleKickPeriod -> state.copy(idleKickPeriodInMsec = action.idleKickPeriodInMsec)

            else -> state
        }
    }

    /**
     * timeForAutoLeave is an absolute clock value in milliseconds, not a duration.
     */
    class GaragePauseNotifier(val store: Store<TOState>, val timeForAutoLeave: Long) {
        data class State(val screenId: ScreenId) : RState

        /**
         * Reduces the store state to the current screen id, which onChange receives together with
         * the previous value.
         */
        private val reduxWatcher =
            ReduxStateWatcher({ store, _ -> State(store.state.screen.current) }, ::onChange, store)

        private fun onChange(state: State, old: State?) {
            if (state.screenId is NavigationRoot.Garage || state.screenId is NavigationRoot.Shop) {
                // The timer is worked out when the notice is added: with a deadline 60000 ms after
                // activation and the garage opened 15000 ms later, it shows 45000.
                store.dispatch(NotificationActions.AddNotification(BattlePauseNotificationItem(
                    text = localeService.getText(R.string.pause_alert),
                    timer = timeForAutoLeave - System.currentTimeMillis(),
                    buttonYesListener = { store.dispatch(NavigationActions.ReturnToBattle) })))
            }

            // remove notification from all other screens
            if (state.screenId !is NavigationRoot.Garage && state.screenId !is NavigationRoot.Shop) {
                store.dispatch(NotificationActions.RemoveNotifications { it is BattlePauseNotificationItem })
            }
        }

        /**
         * Subscribes the watcher to the store and then starts it; stop undoes both steps.
         */
        fun watch() {
            store.subscribe(reduxWatcher)
            reduxWatcher.watch()
        }

        fun stop() {
            store.unsubscribe(reduxWatcher)
            reduxWatcher.stop()
        }
    }

    private data class OnAutoPauseMode(val remainingTimeForAutoLeave: Long) : Action
    private object OffAutoPauseMode : Action
    data class SetIdleKickPeriod(val idleKickPeriodInMsec: Long) : Action
    private val localeService: LocaleService by ServiceDelegate()
    private var garagePauseNotifier: GaragePauseNotifier? = null
}
