/*
 * Defines quest actions and a reducer that returns updated copies of Quests state, including a
 * reaction to navigation into the quests screen.
 */
package tanks.client.html5.lobby.redux.quests

import com.minofen.redux.Action
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

object QuestsActions {
  class SetDailyQuestLoaded(): Action

  data class SelectCategory(val category: QuestsCategory): Action

  data class SetNotCompletedQuests(val isNotCompletedQuests: Boolean): Action

  /**
   * Unknown actions return the same instance unchanged, so every dispatched action can safely pass
   * through this reducer.
   */
  fun reduce(action: Any, quests: Quests): Quests {
    return when (action) {
      is SetDailyQuestLoaded -> quests.copy(isDailyQuestLoaded = true)
      is SelectCategory -> quests.copy(currentCategory = action.category)
      is SetNotCompletedQuests -> quests.copy(isNotCompletedQuests = action.isNotCompletedQuests)
      is NavigationActions.GoTo -> {
        // Opening the quests screen switches to the section it was opened with
        if (action.screen::class == NavigationRoot.Lobby.Quests::class) {
          // The exact-class comparison above guarantees this cast succeeds; subclasses would not
          // match and would leave the state unchanged.
          val screen = action.screen as NavigationRoot.Lobby.Quests
          quests.copy(currentCategory = screen.category)
        } else
          quests
      }
      else -> quests
    }
  }
}
