/*
 * Holds fog settings: opacity, a color int, and near and far limits.
 */
package projects.tanks.multiplatform.battlefield.models.map

class FogParams {

	var alpha: Float = 0.0f

	var color: Int = 0

	var farLimit: Float = 0.0f

	var nearLimit: Float = 0.0f


	constructor() {

	}

	constructor(alpha: Float, color: Int, farLimit: Float, nearLimit: Float){

		this.alpha = alpha
		this.color = color
		this.farLimit = farLimit
		this.nearLimit = nearLimit
	}

	/**
	 * All fields are primitive, so a default instance prints "FogParams [alpha = 0.0 color = 0
	 * farLimit = 0.0 nearLimit = 0.0 ]" without failing.
	 */
	override fun toString(): String {
		var res = "FogParams ["
					res += "alpha = " + alpha + " "
					res += "color = " + color + " "
					res += "farLimit = " + farLimit + " "
					res += "nearLimit = " + nearLimit + " "
				res += "]"
		return res
	}

}
