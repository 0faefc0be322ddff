/*
 * Holds the construction data for the Smoky shot effect: its sounds, textures, two sizes and a
 * lighting entity. The no-argument constructor leaves every lateinit field unset, so reading one
 * before it is assigned throws UninitializedPropertyAccessException. The full constructor sets all
 * nine fields in one step. SmokyShootSFXModelBase registers a codec for this class with the model
 * registry.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.smoky

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource

import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class SmokyShootSFXCC {
  lateinit var criticalHitTexture: MultiframeTextureResource

  lateinit var explosionSound: SoundResource

  lateinit var explosionTexture: MultiframeTextureResource

  lateinit var shotSound: SoundResource

  /**
   * Stays 0 when the no-argument constructor is used and nothing assigns it.
   */
  var criticalHitSize: Short = 0

  lateinit var explosionMarkTexture: TextureResource

  var explosionSize: Short = 0

  lateinit var lightingSFXEntity: LightingSFXEntity

  lateinit var shotTexture: TextureResource

  constructor() {
  }

  constructor(
    criticalHitSize: Short,
    criticalHitTexture: MultiframeTextureResource,
    explosionMarkTexture: TextureResource,
    explosionSize: Short,
    explosionSound: SoundResource,
    explosionTexture: MultiframeTextureResource,
    lightingSFXEntity: LightingSFXEntity,
    shotSound: SoundResource,
    shotTexture: TextureResource
  ) {
    this.criticalHitSize = criticalHitSize
    this.criticalHitTexture = criticalHitTexture
    this.explosionMarkTexture = explosionMarkTexture
    this.explosionSize = explosionSize
    this.explosionSound = explosionSound
    this.explosionTexture = explosionTexture
    this.lightingSFXEntity = lightingSFXEntity
    this.shotSound = shotSound
    this.shotTexture = shotTexture
  }

  /**
   * Builds one string listing all nine fields in constructor-parameter order, each followed by a
   * space; it reads every lateinit field, so calling it on a partly filled instance throws.
   */
  override fun toString(): String {
    var str = ""
    str += "SmokyShootSFXCC [" + "criticalHitSize = " + this.criticalHitSize + " " +
			"criticalHitTexture = " + this.criticalHitTexture + " " +
			"explosionMarkTexture = " + this.explosionMarkTexture + " " +
			"explosionSize = " + this.explosionSize + " " +
			"explosionSound = " + this.explosionSound + " " +
			"explosionTexture = " + this.explosionTexture + " " +
			"lightingSFXEntity = " + this.lightingSFXEntity + " " +
			"shotSound = " + this.shotSound + " " +
			"shotTexture = " + this.shotTexture + " " +
            "]"
    return str
  }
}
