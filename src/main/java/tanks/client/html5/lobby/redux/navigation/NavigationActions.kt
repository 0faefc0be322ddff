/*
 * Navigation actions and the reducer that applies them to Screen, which holds the current screen,
 * a back stack, and enableBack and foreground flags. GoBack and ReturnToBattle are thunks that
 * read the store and dispatch several plain actions in order; reduce handles the plain ones and
 * returns the state unchanged for anything else.
 */
package tanks.client.html5.lobby.redux.navigation

import com.minofen.redux.Action
import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction
import tanks.client.html5.lobby.redux.middlewares.Thunk

object NavigationActions {
	data class GoTo(val screen: ScreenId, val history: Boolean = true) : Action

	object GoBack : Thunk<Unit>({ store: Store<TOState> ->
		val navigation = store.state.screen
		if (navigation.enableBack) {
			// The last stack entry is the screen to return to; with an empty stack GoBack does
			// nothing.
			val previousScreen = navigation.screenStack.lastOrNull()

			if (store.state.battleStatistics.inBattle() && previousScreen is NavigationRoot.Battle) {
				store.dispatch(ReturnToBattle)
			} else if (previousScreen != null) {
				// The pop drops the entry to be shown before going there, as the screen's listeners may
				// clean the history on arrival; history=false keeps the screen being left off the stack.
				store.dispatch(RemoveLastScreenId)
				store.dispatch(GoTo(previousScreen, false))
			}
		}
	})

	/**
	 * Empties the back stack, shows Battle without pushing the screen being left, then disables
	 * back.
	 */
	object ReturnToBattle : Thunk<Unit>({ store: Store<TOState> ->
		store.dispatch(ResetBackStack)
		store.dispatch(GoTo(NavigationRoot.Battle(), false))
		store.dispatch(DisableBack)
		store.dispatch(BattleStatisticsAction.ReturnToBattle)
	})

	data class SetForeground(val foreground: Boolean) : Action

	/**
	 * Only stack entries for which filter returns true are kept; current is untouched.
	 */
	class CleanNavigationHistory(val filter: (ScreenId) -> Boolean) : Action

	object WentToHomeScreen : Action

	object ResetBackStack : Action

	object DisableBack : Action

	object EnableBack : Action

	object RemoveLastScreenId : Action

	fun reduce(action: Any, screen: Screen): Screen = when (action) {
		is SetForeground -> screen.copy(foreground = action.foreground)
		is ResetBackStack -> screen.copy(screenStack = emptyList())
		is GoTo -> goTo(action, screen)
		is CleanNavigationHistory -> screen.copy(screenStack = screen.screenStack.filter(action.filter))
		is EnableBack -> screen.copy(enableBack = true)
		is DisableBack -> screen.copy(enableBack = false)
		is RemoveLastScreenId -> screen.copy(screenStack = screen.screenStack.dropLast(1))
		else -> screen
	}

	// With history enabled the current screen is pushed onto the back stack
	private fun goTo(action: GoTo, screen: Screen): Screen {
		// Example: current A, stack [X]; GoTo(B) gives current B and stack [X, A], while GoTo(B,
		// false) leaves stack [X].
		return if (action.history) {
			screen.copy(current = action.screen, screenStack = screen.screenStack + screen.current)
		} else {
			screen.copy(current = action.screen)
		}
	}
}
