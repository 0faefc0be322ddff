/*
 * Closed set of battle messages, each tagged with a BattleMessageType. A TextMessage holds ready
 * text, while a LocalizedMessage holds a BattleMessageContent plus a list of untyped arguments to
 * go with it.
 */
package tanks.client.html5.lobby.redux.battle.hud

sealed class BattleMessage {
    abstract val type: BattleMessageType

    data class TextMessage(override val type: BattleMessageType, val text: String) : BattleMessage()

    data class LocalizedMessage(
        override val type: BattleMessageType,
        val content: BattleMessageContent,
        val arguments: List<Any>
    ) : BattleMessage()
}
