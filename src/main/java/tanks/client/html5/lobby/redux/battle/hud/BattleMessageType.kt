/*
 * Categories a battle message is tagged with, stored in each message.
 */
package tanks.client.html5.lobby.redux.battle.hud

enum class BattleMessageType {
    NEGATIVE,
    POSITIVE,
    ORANGE,
    YELLOW,
    RED,
    BLUE,
    WHITE
}
