/*
 * Bundles the resources of the flame-throwing effect: the fire and muzzle-plane multiframe
 * textures, the flame sound and a lighting effect entity. All four are lateinit, so an instance
 * built with the no-arg constructor has none of them set until they are assigned; the
 * four-argument constructor fills them all.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.firebird

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

open class FlameThrowingSFXCC() {

	lateinit var fireTexture : MultiframeTextureResource

	lateinit var flameSound : SoundResource

	lateinit var lightingSFXEntity : LightingSFXEntity

	lateinit var muzzlePlaneTexture : MultiframeTextureResource

	constructor(fireTexture: MultiframeTextureResource, flameSound: SoundResource, lightingSFXEntity: LightingSFXEntity, muzzlePlaneTexture: MultiframeTextureResource) : this() {
		this.fireTexture = fireTexture
		this.flameSound = flameSound
		this.lightingSFXEntity = lightingSFXEntity
		this.muzzlePlaneTexture = muzzlePlaneTexture
		}

	/**
	 * Reading any unassigned lateinit field here throws UninitializedPropertyAccessException, so
	 * call this only after all four fields are set.
	 */
	override fun toString(): String {
		var result = "FlameThrowingSFXCC ["
		result += "fireTexture = " + fireTexture + " "
		result += "flameSound = " + flameSound + " "
		result += "lightingSFXEntity = " + lightingSFXEntity + " "
		result += "muzzlePlaneTexture = " + muzzlePlaneTexture + " "
		result += "]"
		return result
		}

}
