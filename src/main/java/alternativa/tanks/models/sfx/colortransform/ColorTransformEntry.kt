package alternativa.tanks.models.sfx.colortransform

/**
 * One key of a colour transform curve: the transform that applies at position t (0..1).
 */
class ColorTransformEntry(
        val t: Float,
        val redMultiplier: Float,
        val greenMultiplier: Float,
        val blueMultiplier: Float,
        val alphaMultiplier: Float,
        val redOffset: Float,
        val greenOffset: Float,
        val blueOffset: Float,
        val alphaOffset: Float
)
