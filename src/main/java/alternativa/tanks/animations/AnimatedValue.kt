package alternativa.tanks.animations

/**
 * Receives the value of a KeyFrameAnimation whenever its time changes.
 */
interface AnimatedValue {
    fun setAnimatedValue(value: Float)
}
