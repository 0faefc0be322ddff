/*
 * Carries the sound, texture and lighting resources for artillery effects in one mutable holder.
 * Values arrive either all at once through the sixteen-argument constructor, or one by one through
 * the setters after the empty constructor. toString reads every field, so all of them must be set
 * before it is called.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.sfx

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class ArtillerySfxCC {
  /**
   * Every field is lateinit: reading one before it is assigned throws
   * UninitializedPropertyAccessException instead of returning null.
   */
  lateinit var chargingSound: SoundResource

  lateinit var explosionSound: SoundResource

  /**
   * explosionTexture and smokeTexture are the only multiframe textures; flameTexture, markTexture,
   * streamTexture and trailTexture are single TextureResource values.
   */
  lateinit var explosionTexture: MultiframeTextureResource

  lateinit var farShotSound: SoundResource

  lateinit var flameTexture: TextureResource

  lateinit var flyBySound: SoundResource

  lateinit var lightingSFXEntity: LightingSFXEntity

  lateinit var markTexture: TextureResource

  lateinit var reloadSound: SoundResource

  lateinit var shot1Sound: SoundResource

  lateinit var shot2Sound: SoundResource

  lateinit var shot3Sound: SoundResource

  lateinit var shot4Sound: SoundResource

  lateinit var smokeTexture: MultiframeTextureResource

  lateinit var streamTexture: TextureResource

  lateinit var trailTexture: TextureResource

  /**
   * Leaves every field unassigned, so callers must set all sixteen before anything reads them.
   */
  constructor() {
  }

  constructor(
    chargingSound: SoundResource,
    explosionSound: SoundResource,
    explosionTexture: MultiframeTextureResource,
    farShotSound: SoundResource,
    flameTexture: TextureResource,
    flyBySound: SoundResource,
    lightingSFXEntity: LightingSFXEntity,
    markTexture: TextureResource,
    reloadSound: SoundResource,
    shot1Sound: SoundResource,
    shot2Sound: SoundResource,
    shot3Sound: SoundResource,
    shot4Sound: SoundResource,
    smokeTexture: MultiframeTextureResource,
    streamTexture: TextureResource,
    trailTexture: TextureResource
  ) {
    this.chargingSound = chargingSound
    this.explosionSound = explosionSound
    this.explosionTexture = explosionTexture
    this.farShotSound = farShotSound
    this.flameTexture = flameTexture
    this.flyBySound = flyBySound
    this.lightingSFXEntity = lightingSFXEntity
    this.markTexture = markTexture
    this.reloadSound = reloadSound
    this.shot1Sound = shot1Sound
    this.shot2Sound = shot2Sound
    this.shot3Sound = shot3Sound
    this.shot4Sound = shot4Sound
    this.smokeTexture = smokeTexture
    this.streamTexture = streamTexture
    this.trailTexture = trailTexture
  }

  override fun toString(): String {
    // Each entry ends with a space, so for values A, B … P the result reads "ArtillerySfxCC
    // [chargingSound = A explosionSound = B … trailTexture = P ]", with a space before the
    // bracket. If a field is still unset, the first unset one in this order throws, and no partial
    // string is returned.
    var result = "ArtillerySfxCC ["
    result += "chargingSound = ${chargingSound} "
    result += "explosionSound = ${explosionSound} "
    result += "explosionTexture = ${explosionTexture} "
    result += "farShotSound = ${farShotSound} "
    result += "flameTexture = ${flameTexture} "
    result += "flyBySound = ${flyBySound} "
    result += "lightingSFXEntity = ${lightingSFXEntity} "
    result += "markTexture = ${markTexture} "
    result += "reloadSound = ${reloadSound} "
    result += "shot1Sound = ${shot1Sound} "
    result += "shot2Sound = ${shot2Sound} "
    result += "shot3Sound = ${shot3Sound} "
    result += "shot4Sound = ${shot4Sound} "
    result += "smokeTexture = ${smokeTexture} "
    result += "streamTexture = ${streamTexture} "
    result += "trailTexture = ${trailTexture} "
    return result + "]"
  }
}
