/*
 * Holds a per-channel linear colour adjustment. concat composes another transform into this one in
 * place, and copyFrom overwrites all eight fields.
 */
package alternativa.geom

/**
 * A colour adjustment: each channel becomes channel × multiplier + offset, offsets in 0..255 units.
 */
class ColorTransform(
    var redMultiplier: Float = 1f,
    var greenMultiplier: Float = 1f,
    var blueMultiplier: Float = 1f,
    var alphaMultiplier: Float = 1f,
    var redOffset: Float = 0f,
    var greenOffset: Float = 0f,
    var blueOffset: Float = 0f,
    var alphaOffset: Float = 0f
) {

    /**
     * Combines second into this one: the result applies second first, then this transform.
     */
    fun concat(second: ColorTransform) {
        // The offsets must be updated before the multipliers, because this(second(x)) = m1·m2·x +
        // (m1·o2 + o1) needs the old m1. Example: this red ×2 +10 with second ×3 +5 gives +20,
        // then ×6.
        redOffset += redMultiplier * second.redOffset
        greenOffset += greenMultiplier * second.greenOffset
        blueOffset += blueMultiplier * second.blueOffset
        alphaOffset += alphaMultiplier * second.alphaOffset
        redMultiplier *= second.redMultiplier
        greenMultiplier *= second.greenMultiplier
        blueMultiplier *= second.blueMultiplier
        alphaMultiplier *= second.alphaMultiplier
    }

    fun copyFrom(source: ColorTransform) {
        redMultiplier = source.redMultiplier
        greenMultiplier = source.greenMultiplier
        blueMultiplier = source.blueMultiplier
        alphaMultiplier = source.alphaMultiplier
        redOffset = source.redOffset
        greenOffset = source.greenOffset
        blueOffset = source.blueOffset
        alphaOffset = source.alphaOffset
    }
}
