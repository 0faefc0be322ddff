package alternativa.tanks.battle

/**
 * Called once a frame after physics with the share (0..1] of the last step that the frame time
 * has reached.
 */
interface PhysicsInterpolator {
    fun interpolatePhysicsState(interpolationCoeff: Float)
}
