/*
 * Holds a battle map's construction settings: the dust, shadow and fog parameter objects, sound
 * and map resources, skybox data, gravity and an SSAO color. BattleMapModelBase registers a
 * constructor codec for this type under its model id.
 */
package projects.tanks.multiplatform.battlefield.models.map

import alternativa.math.Vector3
import alternativa.resources.types.SoundResource
import projects.tanks.resources.types.MapResource

class BattleMapCC {

	lateinit var dustParams: DustParams

	lateinit var dynamicShadowParams: DynamicShadowParams

	lateinit var environmentSound: SoundResource

	lateinit var fogParams: FogParams

	var gravity: Float = 0.0f

	lateinit var mapResource: MapResource

	lateinit var skyBoxRevolutionAxis: Vector3

	var skyBoxRevolutionSpeed: Float = 0.0f

	lateinit var skyboxSides: SkyboxSides

	var ssaoColor: Int = 0


	/**
	 * Leaves all seven lateinit fields unset and the three numeric fields at zero. Reading an
	 * unset field throws UninitializedPropertyAccessException, so each one must be assigned first.
	 */
	constructor() {

	}

	constructor(dustParams: DustParams, dynamicShadowParams: DynamicShadowParams, environmentSound: SoundResource, fogParams: FogParams, gravity: Float, mapResource: MapResource, skyBoxRevolutionAxis: Vector3, skyBoxRevolutionSpeed: Float, skyboxSides: SkyboxSides, ssaoColor: Int){

		this.dustParams = dustParams
		this.dynamicShadowParams = dynamicShadowParams
		this.environmentSound = environmentSound
		this.fogParams = fogParams
		this.gravity = gravity
		this.mapResource = mapResource
		this.skyBoxRevolutionAxis = skyBoxRevolutionAxis
		this.skyBoxRevolutionSpeed = skyBoxRevolutionSpeed
		this.skyboxSides = skyboxSides
		this.ssaoColor = ssaoColor
	}

	/**
	 * Reads every field, so it throws on an instance whose lateinit fields are still unset. Each
	 * name = value entry ends with a space before the closing bracket.
	 */
	override fun toString(): String {
		var res = "BattleMapCC ["
					res += "dustParams = " + dustParams + " "
					res += "dynamicShadowParams = " + dynamicShadowParams + " "
					res += "environmentSound = " + environmentSound + " "
					res += "fogParams = " + fogParams + " "
					res += "gravity = " + gravity + " "
					res += "mapResource = " + mapResource + " "
					res += "skyBoxRevolutionAxis = " + skyBoxRevolutionAxis + " "
					res += "skyBoxRevolutionSpeed = " + skyBoxRevolutionSpeed + " "
					res += "skyboxSides = " + skyboxSides + " "
					res += "ssaoColor = " + ssaoColor + " "
				res += "]"
		return res
	}

}
