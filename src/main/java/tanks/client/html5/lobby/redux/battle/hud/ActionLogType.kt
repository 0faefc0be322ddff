/*
 * Five kinds of action-log entries, from kills to joining or leaving a battle.
 */
package tanks.client.html5.lobby.redux.battle.hud

enum class ActionLogType {
    KILL,
    CHANGE_EQUIPMENT,
    SUICIDE,
    JOIN_THE_BATTLE,
    LEAVE_THE_BATTLE
}
