/*
 * Carries the textures, sounds and lighting entity of a ricochet effect as a plain data holder. It
 * is filled either field by field after the no-argument constructor, or all at once by the full
 * constructor. RicochetSFXModelBase registers a protocol codec for this class as the model's
 * constructor data.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.ricochet

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class RicochetSFXCC {
	
	/**
	 * Every field is lateinit, so reading one that is not yet assigned throws
	 * UninitializedPropertyAccessException, and toString does the same.
	 */
	lateinit var bumpFlashTexture : MultiframeTextureResource
	
	lateinit var explosionTexture : MultiframeTextureResource
	
	lateinit var explostinSound : SoundResource
	
	lateinit var lightingSFXEntity : LightingSFXEntity
	
	lateinit var ricochetSound : SoundResource
	
	lateinit var shotFlashTexture : TextureResource
	
	lateinit var shotSound : SoundResource
	
	lateinit var shotTexture : MultiframeTextureResource
	
	lateinit var tailTrailTexutre : TextureResource
	
	/**
	 * Leaves all fields unassigned, so a codec or caller must set each one before it is used.
	 */
	constructor() {}
	
	constructor(
		bumpFlashTexture : MultiframeTextureResource, 
		explosionTexture : MultiframeTextureResource, 
		explostinSound : SoundResource, 
		lightingSFXEntity : LightingSFXEntity, 
		ricochetSound : SoundResource, 
		shotFlashTexture : TextureResource, 
		shotSound : SoundResource, 
		shotTexture : MultiframeTextureResource, 
		tailTrailTexutre : TextureResource
	) {
		this.bumpFlashTexture = bumpFlashTexture
		this.explosionTexture = explosionTexture
		this.explostinSound = explostinSound
		this.lightingSFXEntity = lightingSFXEntity
		this.ricochetSound = ricochetSound
		this.shotFlashTexture = shotFlashTexture
		this.shotSound = shotSound
		this.shotTexture = shotTexture
		this.tailTrailTexutre = tailTrailTexutre
	}
	
	/**
	 * Joins every field as "name = value " pairs inside brackets, such as "RicochetSFXCC
	 * [bumpFlashTexture = ... ]", with a trailing space before the closing bracket.
	 */
	override fun toString() : String {
		var result = "RicochetSFXCC ["
		
		result += "bumpFlashTexture = $bumpFlashTexture "
		result += "explosionTexture = $explosionTexture "
		result += "explostinSound = $explostinSound "
		result += "lightingSFXEntity = $lightingSFXEntity "
		result += "ricochetSound = $ricochetSound "
		result += "shotFlashTexture = $shotFlashTexture "
		result += "shotSound = $shotSound "
		result += "shotTexture = $shotTexture "
		result += "tailTrailTexutre = $tailTrailTexutre "
		
		return "$result]"
	}
}
