package alternativa.tanks.battle

/**
 * Runs before every fixed physics step, with the step length in seconds.
 */
interface PhysicsController {
    fun runBeforePhysicsUpdate(dt: Float)
}
