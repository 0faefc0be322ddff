/*
 * Holds the constructor data for a freeze effect: a lighting entity, a particle speed, two
 * multiframe textures and a shot sound. An object starts empty and is filled field by field, or is
 * filled all at once by the secondary constructor.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.freeze

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class FreezeSFXCC() {
  lateinit var lightingSFXEntity: LightingSFXEntity
  var particleSpeed: Float = 0.0f
  lateinit var particleTextureResource: MultiframeTextureResource
  lateinit var planeTextureResource: MultiframeTextureResource
  lateinit var shotSoundResource: SoundResource
  /**
   * Sets all five fields, so an object built this way can be printed or read without error.
   */
  constructor(lightingSFXEntity: LightingSFXEntity, particleSpeed: Float, particleTextureResource: MultiframeTextureResource, planeTextureResource: MultiframeTextureResource, shotSoundResource: SoundResource) : this() {
    this.lightingSFXEntity = lightingSFXEntity
    this.particleSpeed = particleSpeed
    this.particleTextureResource = particleTextureResource
    this.planeTextureResource = planeTextureResource
    this.shotSoundResource = shotSoundResource
  }
  /**
   * Reads every lateinit field, so it throws if any of the four was never assigned; particleSpeed
   * always has a value, 0.0 by default.
   */
  override fun toString(): String {
      var result = "FreezeSFXCC ["
      result += "lightingSFXEntity = ${lightingSFXEntity} "
      result += "particleSpeed = ${particleSpeed} "
      result += "particleTextureResource = ${particleTextureResource} "
      result += "planeTextureResource = ${planeTextureResource} "
      result += "shotSoundResource = ${shotSoundResource} "
      result += "]"
      return result
  }

}
