/*
 * Holds a color transform as a mutable record: a Float multiplier and a Short offset for each of
 * the red, green, blue and alpha channels, plus a Float t. The no-arg constructor leaves every
 * field at zero, and the secondary constructor sets all nine at once.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform.struct

open class ColorTransformStruct() {

	var alphaMultiplier : Float = 0f

	var alphaOffset : Short = 0

	var blueMultiplier : Float = 0f

	var blueOffset : Short = 0

	var greenMultiplier : Float = 0f

	var greenOffset : Short = 0

	var redMultiplier : Float = 0f

	var redOffset : Short = 0

	var t : Float = 0f

	/**
	 * Delegates to the no-arg constructor first, so each field holds its zero default before it is
	 * overwritten here in parameter order.
	 */
	constructor(alphaMultiplier: Float, alphaOffset: Short, blueMultiplier: Float, blueOffset: Short, greenMultiplier: Float, greenOffset: Short, redMultiplier: Float, redOffset: Short, t: Float) : this() {
		this.alphaMultiplier = alphaMultiplier
		this.alphaOffset = alphaOffset
		this.blueMultiplier = blueMultiplier
		this.blueOffset = blueOffset
		this.greenMultiplier = greenMultiplier
		this.greenOffset = greenOffset
		this.redMultiplier = redMultiplier
		this.redOffset = redOffset
		this.t = t
		}

	/**
	 * Appends each field name and value followed by a space, so a default instance ends with "t =
	 * 0.0 ]".
	 */
	override fun toString(): String {
		var result = "ColorTransformStruct ["
		result += "alphaMultiplier = " + alphaMultiplier + " "
		result += "alphaOffset = " + alphaOffset + " "
		result += "blueMultiplier = " + blueMultiplier + " "
		result += "blueOffset = " + blueOffset + " "
		result += "greenMultiplier = " + greenMultiplier + " "
		result += "greenOffset = " + greenOffset + " "
		result += "redMultiplier = " + redMultiplier + " "
		result += "redOffset = " + redOffset + " "
		result += "t = " + t + " "
		result += "]"
		return result
		}

}
