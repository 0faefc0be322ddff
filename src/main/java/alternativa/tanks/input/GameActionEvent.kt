package alternativa.tanks.input

/**
 * A press or release of a game action, handed to action bindings.
 */
interface GameActionEvent {
    val id: GameActionId
    val isPressed: Boolean
}
