/*
 * Carries the railgun shot's effect resources: three charging textures, a hit mark texture, the
 * pow, rings and sphere animations, the shot sound, the smoke and trail images, and the lighting
 * setup. RailgunShootSFXModelBase registers a codec for this class as its constructor data.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.railgun

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource

import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class RailgunShootSFXCC {

	lateinit var chargingPart1: TextureResource

	lateinit var chargingPart2: TextureResource

	lateinit var chargingPart3: TextureResource

	lateinit var hitMarkTexture: TextureResource

	lateinit var lightingSFXEntity: LightingSFXEntity

	lateinit var powTexture: MultiframeTextureResource

	lateinit var ringsTexture: MultiframeTextureResource

	lateinit var shotSound: SoundResource

	lateinit var smokeImage: TextureResource

	lateinit var sphereTexture: MultiframeTextureResource

	lateinit var trailImage: TextureResource

	/**
	 * Leaves all eleven lateinit properties unset, and reading any of them before it is assigned
	 * throws.
	 */
	constructor(){}

	/**
	 * Assigns each argument to the property of the same name. Several parameters share a type, so
	 * two swapped texture arguments would still compile.
	 */
	constructor(chargingPart1: TextureResource, chargingPart2: TextureResource, chargingPart3: TextureResource, hitMarkTexture: TextureResource, lightingSFXEntity: LightingSFXEntity, powTexture: MultiframeTextureResource, ringsTexture: MultiframeTextureResource, shotSound: SoundResource, smokeImage: TextureResource, sphereTexture: MultiframeTextureResource, trailImage: TextureResource) {
		this.chargingPart1 = chargingPart1
		this.chargingPart2 = chargingPart2
		this.chargingPart3 = chargingPart3
		this.hitMarkTexture = hitMarkTexture
		this.lightingSFXEntity = lightingSFXEntity
		this.powTexture = powTexture
		this.ringsTexture = ringsTexture
		this.shotSound = shotSound
		this.smokeImage = smokeImage
		this.sphereTexture = sphereTexture
		this.trailImage = trailImage
	}

	/**
	 * Reads all eleven properties in declaration order, so it throws if any of them is still
	 * unset. lightingSFXEntity expands through the nested entities' toString output.
	 */
	override fun toString(): String {
		var output = ""
		output += "RailgunShootSFXCC ["
		output += "chargingPart1 = " + chargingPart1 + " "
		output += "chargingPart2 = " + chargingPart2 + " "
		output += "chargingPart3 = " + chargingPart3 + " "
		output += "hitMarkTexture = " + hitMarkTexture + " "
		output += "lightingSFXEntity = " + lightingSFXEntity + " "
		output += "powTexture = " + powTexture + " "
		output += "ringsTexture = " + ringsTexture + " "
		output += "shotSound = " + shotSound + " "
		output += "smokeImage = " + smokeImage + " "
		output += "sphereTexture = " + sphereTexture + " "
		output += "trailImage = " + trailImage + " "
		output += "]"
		return output
	}
}
