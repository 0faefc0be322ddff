/*
 * Holds the constructor data for the Isis effect: a ball texture, a ray texture and a sound for
 * each of the damaging and healing modes, plus an idle sound and a lighting entity. An object
 * starts empty and is filled field by field, or is filled all at once by the secondary
 * constructor.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.isis

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class IsisSFXCC() {
  /**
   * All eight fields are lateinit, so reading one before it is set throws
   * UninitializedPropertyAccessException.
   */
  lateinit var damagingBall: MultiframeTextureResource
  lateinit var damagingRay: TextureResource
  lateinit var damagingSound: SoundResource
  lateinit var healingBall: MultiframeTextureResource
  lateinit var healingRay: TextureResource
  lateinit var healingSound: SoundResource
  lateinit var idleSound: SoundResource
  lateinit var lightingSFXEntity: LightingSFXEntity
  constructor(damagingBall: MultiframeTextureResource, damagingRay: TextureResource, damagingSound: SoundResource, healingBall: MultiframeTextureResource, healingRay: TextureResource, healingSound: SoundResource, idleSound: SoundResource, lightingSFXEntity: LightingSFXEntity) : this() {
    this.damagingBall = damagingBall
    this.damagingRay = damagingRay
    this.damagingSound = damagingSound
    this.healingBall = healingBall
    this.healingRay = healingRay
    this.healingSound = healingSound
    this.idleSound = idleSound
    this.lightingSFXEntity = lightingSFXEntity
  }
  /**
   * Reads all eight fields, so it throws unless every one has been assigned, for example by the
   * secondary constructor.
   */
  override fun toString(): String {
      var result = "IsisSFXCC ["
      result += "damagingBall = ${damagingBall} "
      result += "damagingRay = ${damagingRay} "
      result += "damagingSound = ${damagingSound} "
      result += "healingBall = ${healingBall} "
      result += "healingRay = ${healingRay} "
      result += "healingSound = ${healingSound} "
      result += "idleSound = ${idleSound} "
      result += "lightingSFXEntity = ${lightingSFXEntity} "
      result += "]"
      return result
  }

}
