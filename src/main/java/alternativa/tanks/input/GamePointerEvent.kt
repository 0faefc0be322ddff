package alternativa.tanks.input

/**
 * State of a game pointer in this frame and the last one, handed to pointer bindings.
 */
interface GamePointerEvent {
    val id: GamePointerId
    val isActive: Boolean
    val wasActive: Boolean
    val x: Float
    val y: Float
}
