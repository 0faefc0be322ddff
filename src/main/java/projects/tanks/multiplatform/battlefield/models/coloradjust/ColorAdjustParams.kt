/*
 * Stores a multiplier and an offset for each of the alpha, blue, green and red channels, with a
 * constructor that sets them all and a toString for logging.
 */
package projects.tanks.multiplatform.battlefield.models.coloradjust

open class ColorAdjustParams {
    var alphaMultiplier: Float = 0f
    var alphaOffset: Float = 0f
    var blueMultiplier: Float = 0f
    var blueOffset: Float = 0f
    var greenMultiplier: Float = 0f
    var greenOffset: Float = 0f
    var redMultiplier: Float = 0f
    var redOffset: Float = 0f

    /**
     * Leaves every field at 0f, so all multipliers and offsets start at zero.
     */
    constructor()

    /**
     * Arguments run alphabetically by channel, multiplier before offset: ColorAdjustParams(1f, 0f,
     * 2f, 5f, ...) gives alphaMultiplier 1, alphaOffset 0, blueMultiplier 2 and blueOffset 5.
     */
    constructor(alphaMultiplier: Float, alphaOffset: Float, blueMultiplier: Float, blueOffset: Float, greenMultiplier: Float, greenOffset: Float, redMultiplier: Float, redOffset: Float) {
        this.alphaMultiplier = alphaMultiplier
        this.alphaOffset = alphaOffset
        this.blueMultiplier = blueMultiplier
        this.blueOffset = blueOffset
        this.greenMultiplier = greenMultiplier
        this.greenOffset = greenOffset
        this.redMultiplier = redMultiplier
        this.redOffset = redOffset
    }

    override fun toString(): String {
        var res = "ColorAdjustParams ["
        res += "alphaMultiplier = $alphaMultiplier "
        res += "alphaOffset = $alphaOffset "
        res += "blueMultiplier = $blueMultiplier "
        res += "blueOffset = $blueOffset "
        res += "greenMultiplier = $greenMultiplier "
        res += "greenOffset = $greenOffset "
        res += "redMultiplier = $redMultiplier "
        res += "redOffset = $redOffset "
        res += "]"
        return res
    }


}
