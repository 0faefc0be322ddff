/*
 * Immutable quests-screen state: daily category, nothing loaded, flag false by default.
 */
package tanks.client.html5.lobby.redux.quests

data class Quests(
  val isDailyQuestLoaded: Boolean = false,
  val currentCategory: QuestsCategory = QuestsCategory.DAILY,
  val isNotCompletedQuests: Boolean = false
)
