/*
 * Holds dust particle settings (opacity, density, near and far distances, size and a multiframe
 * texture), with a toString for logging.
 */
package projects.tanks.multiplatform.battlefield.models.map

import alternativa.resources.types.MultiframeTextureResource

class DustParams {

	var alpha: Float = 0.0f

	var density: Float = 0.0f

	var dustFarDistance: Float = 0.0f

	var dustNearDistance: Float = 0.0f

	lateinit var dustParticle: MultiframeTextureResource

	var dustSize: Float = 0.0f


	/**
	 * Leaves dustParticle unset, so toString throws until it is assigned; the float fields start
	 * at 0.0.
	 */
	constructor() {

	}

	constructor(alpha: Float, density: Float, dustFarDistance: Float, dustNearDistance: Float, dustParticle: MultiframeTextureResource, dustSize: Float){

		this.alpha = alpha
		this.density = density
		this.dustFarDistance = dustFarDistance
		this.dustNearDistance = dustNearDistance
		this.dustParticle = dustParticle
		this.dustSize = dustSize
	}

	/**
	 * Joins name = value pairs, each followed by a space, for example "DustParams [alpha = 0.5 ...
	 * dustSize = 2.0 ]".
	 */
	override fun toString(): String {
		var res = "DustParams ["
					res += "alpha = " + alpha + " "
					res += "density = " + density + " "
					res += "dustFarDistance = " + dustFarDistance + " "
					res += "dustNearDistance = " + dustNearDistance + " "
					res += "dustParticle = " + dustParticle + " "
					res += "dustSize = " + dustSize + " "
				res += "]"
		return res
	}

}
