/*
 * Holds the sounds, textures and lighting entity for this weapon's shot effects as one constructor
 * object, which the model registers a codec for. Either build it empty and assign every lateinit
 * field before reading, or pass all nine values to the full constructor. toString reads every
 * field, so it throws until all nine are set.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.shaft

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class ShaftShootSFXCC {

	lateinit var explosionSound:SoundResource
	/**
	 * Multiframe, unlike hitMarkTexture and trailTexture, which are single-frame TextureResource
	 * values.
	 */
	lateinit var explosionTexture:MultiframeTextureResource
	lateinit var hitMarkTexture:TextureResource
	lateinit var lightingSFXEntity:LightingSFXEntity
	lateinit var muzzleFlashTexture:MultiframeTextureResource
	lateinit var shotSound:SoundResource
	lateinit var targetingSound:SoundResource
	lateinit var trailTexture:TextureResource
	lateinit var zoomModeSound:SoundResource
	/**
	 * Leaves every field unassigned, so reading one before assigning it throws
	 * UninitializedPropertyAccessException.
	 */
	constructor()

	constructor(explosionSound:SoundResource, explosionTexture:MultiframeTextureResource, hitMarkTexture:TextureResource, lightingSFXEntity:LightingSFXEntity, muzzleFlashTexture:MultiframeTextureResource, shotSound:SoundResource, targetingSound:SoundResource, trailTexture:TextureResource, zoomModeSound:SoundResource) {
		this.explosionSound = explosionSound
		this.explosionTexture = explosionTexture
		this.hitMarkTexture = hitMarkTexture
		this.lightingSFXEntity = lightingSFXEntity
		this.muzzleFlashTexture = muzzleFlashTexture
		this.shotSound = shotSound
		this.targetingSound = targetingSound
		this.trailTexture = trailTexture
		this.zoomModeSound = zoomModeSound
	}

	override fun toString(): String {
		// Writes each field as "name = value" followed by a space, so the text always ends with a
		// space before the closing bracket.
		return "ShaftShootSFXCC [" + "explosionSound = " + explosionSound + " " + "explosionTexture = " + explosionTexture + " " + "hitMarkTexture = " + hitMarkTexture + " " + "lightingSFXEntity = " + lightingSFXEntity + " " + "muzzleFlashTexture = " + muzzleFlashTexture + " " + "shotSound = " + shotSound + " " + "targetingSound = " + targetingSound + " " + "trailTexture = " + trailTexture + " " + "zoomModeSound = " + zoomModeSound + " " + "]"
	}


}
