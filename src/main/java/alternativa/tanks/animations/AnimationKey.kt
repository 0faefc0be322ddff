package alternativa.tanks.animations

/**
 * One keyframe. Keys in an animation must be in ascending time order.
 */
data class AnimationKey(
    /** Время кадра.  */
    val time: Float,
    /** Значение кадра.  */
    val value: Float,
)
