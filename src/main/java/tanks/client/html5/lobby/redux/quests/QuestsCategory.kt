/*
 * Quest sections; DAILY is the default category in Quests state.
 */
package tanks.client.html5.lobby.redux.quests

enum class QuestsCategory {
  MAIN, DAILY, WEEKLY, CHALLENGE
}
