/*
 * Carries the rocket launcher's effect resources. The sounds cover aiming, aiming completion,
 * shots, hits, rocket flight and target loss. The textures cover the rocket, its flame and smoke,
 * the explosion animation and the explosion mark, and a lighting entity completes the set. The
 * empty primary constructor leaves all fourteen fields unassigned, while the secondary constructor
 * fills all of them at once. toString reads every field.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.sfx

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

/**
 * Reading any lateinit field before it is assigned throws UninitializedPropertyAccessException.
 */
open class RocketLauncherSfxCC() {
	lateinit var aimingCompleteSound: SoundResource
	lateinit var aimingSound: SoundResource
	lateinit var explosionMarkTexture: TextureResource
	lateinit var explosionTexture: MultiframeTextureResource
	lateinit var leftHitSounds: SoundResource
	lateinit var leftShotSounds: SoundResource
	lateinit var lightingSFXEntity: LightingSFXEntity
	lateinit var rightHitSounds: SoundResource
	lateinit var rightShotSounds: SoundResource
	lateinit var rocketFlameTexture: TextureResource
	lateinit var rocketFlightSound: SoundResource
	lateinit var rocketSmokeTexture: TextureResource
	lateinit var rocketTexture: TextureResource
	lateinit var targetLostSound: SoundResource

	/**
	 * Every parameter is non-null, so an object built through this constructor has no unassigned
	 * field.
	 */
	constructor(
		aimingCompleteSound: SoundResource,
		aimingSound: SoundResource,
		explosionMarkTexture: TextureResource,
		explosionTexture: MultiframeTextureResource,
		leftHitSounds: SoundResource,
		leftShotSounds: SoundResource,
		lightingSFXEntity: LightingSFXEntity,
		rightHitSounds: SoundResource,
		rightShotSounds: SoundResource,
		rocketFlameTexture: TextureResource,
		rocketFlightSound: SoundResource,
		rocketSmokeTexture: TextureResource,
		rocketTexture: TextureResource,
		targetLostSound: SoundResource
	) : this() {
		this.aimingCompleteSound = aimingCompleteSound
		this.aimingSound = aimingSound
		this.explosionMarkTexture = explosionMarkTexture
		this.explosionTexture = explosionTexture
		this.leftHitSounds = leftHitSounds
		this.leftShotSounds = leftShotSounds
		this.lightingSFXEntity = lightingSFXEntity
		this.rightHitSounds = rightHitSounds
		this.rightShotSounds = rightShotSounds
		this.rocketFlameTexture = rocketFlameTexture
		this.rocketFlightSound = rocketFlightSound
		this.rocketSmokeTexture = rocketSmokeTexture
		this.rocketTexture = rocketTexture
		this.targetLostSound = targetLostSound
	}

	/**
	 * Reads every field in declaration order, so on an instance from the empty constructor it
	 * throws at the first unassigned one, aimingCompleteSound.
	 */
	override fun toString(): String {
		// Each entry is written as "name = value " with a trailing space. The result therefore
		// takes the form "RocketLauncherSfxCC [aimingCompleteSound = a aimingSound = b ...
		// targetLostSound = n ]", with a space before the closing bracket.
		var result = "RocketLauncherSfxCC ["
		result += "aimingCompleteSound = ${aimingCompleteSound} "
		result += "aimingSound = ${aimingSound} "
		result += "explosionMarkTexture = ${explosionMarkTexture} "
		result += "explosionTexture = ${explosionTexture} "
		result += "leftHitSounds = ${leftHitSounds} "
		result += "leftShotSounds = ${leftShotSounds} "
		result += "lightingSFXEntity = ${lightingSFXEntity} "
		result += "rightHitSounds = ${rightHitSounds} "
		result += "rightShotSounds = ${rightShotSounds} "
		result += "rocketFlameTexture = ${rocketFlameTexture} "
		result += "rocketFlightSound = ${rocketFlightSound} "
		result += "rocketSmokeTexture = ${rocketSmokeTexture} "
		result += "rocketTexture = ${rocketTexture} "
		result += "targetLostSound = ${targetLostSound} "
		result += "]"
		return result
	}
}
