package alternativa.tanks.battle.objects.tank

/**
 * A value that moves toward its target a little on every update instead of jumping to it.
 */
interface ValueSmoother {

    var targetValue: Float

    /**
     * Sets both the current and the target value.
     */
    fun reset(value: Float)

    /**
     * Moves the current value toward the target over dt seconds and returns it.
     */
    fun update(dt: Float): Float
}
