package alternativa.tanks.battle

/**
 * Runs after every fixed physics step, with the step length in seconds.
 */
interface PostPhysicsController {
    fun runAfterPhysicsUpdate(dt: Float)
}
