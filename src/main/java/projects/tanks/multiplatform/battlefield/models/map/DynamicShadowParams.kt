/*
 * Holds dynamic shadow settings: two angles, plus light and shadow colors as ints.
 */
package projects.tanks.multiplatform.battlefield.models.map

class DynamicShadowParams {

	var angleX: Float = 0.0f

	var angleZ: Float = 0.0f

	var lightColor: Int = 0

	var shadowColor: Int = 0


	constructor() {

	}

	constructor(angleX: Float, angleZ: Float, lightColor: Int, shadowColor: Int){

		this.angleX = angleX
		this.angleZ = angleZ
		this.lightColor = lightColor
		this.shadowColor = shadowColor
	}

	/**
	 * With no fields set, it gives "DynamicShadowParams [angleX = 0.0 angleZ = 0.0 lightColor = 0
	 * shadowColor = 0 ]"; colors print as signed decimals.
	 */
	override fun toString(): String {
		var res = "DynamicShadowParams ["
					res += "angleX = " + angleX + " "
					res += "angleZ = " + angleZ + " "
					res += "lightColor = " + lightColor + " "
					res += "shadowColor = " + shadowColor + " "
				res += "]"
		return res
	}

}
