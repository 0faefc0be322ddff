/*
 * Carries the shotgun's visual and sound effect resources: a list of textures, single and
 * multiframe textures, sounds and a lighting entity. The empty primary constructor leaves every
 * field unassigned, while the ten-argument constructor assigns all of them. An instance is
 * therefore complete only after that constructor runs or after each field is set by hand. The
 * model base registers a codec for this type with the model registry.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

open class ShotgunSFXCC() {
  /**
   * Reading any lateinit field here before it is assigned throws
   * UninitializedPropertyAccessException; nothing checks whether this list is empty.
   */
  lateinit var explosionMarkTextures:  List<TextureResource>

  lateinit var lightingSFXEntity:  LightingSFXEntity

  lateinit var magazineReloadSound:  SoundResource

  lateinit var pelletTrailTexture:  TextureResource

  lateinit var reloadSound:  SoundResource

  lateinit var shotAcrossTexture:  MultiframeTextureResource

  lateinit var shotAlongTexture:  MultiframeTextureResource

  lateinit var shotSound:  SoundResource

  lateinit var smokeTexture:  MultiframeTextureResource

  lateinit var sparkleTexture:  TextureResource

  /**
   * Runs the empty primary constructor first, then copies each argument into the field of the same
   * name.
   */
  constructor(explosionMarkTextures:  List<TextureResource>, lightingSFXEntity:  LightingSFXEntity, magazineReloadSound:  SoundResource, pelletTrailTexture:  TextureResource, reloadSound:  SoundResource, shotAcrossTexture:  MultiframeTextureResource, shotAlongTexture:  MultiframeTextureResource, shotSound:  SoundResource, smokeTexture:  MultiframeTextureResource, sparkleTexture:  TextureResource) : this() {
    this.explosionMarkTextures = explosionMarkTextures
    this.lightingSFXEntity = lightingSFXEntity
    this.magazineReloadSound = magazineReloadSound
    this.pelletTrailTexture = pelletTrailTexture
    this.reloadSound = reloadSound
    this.shotAcrossTexture = shotAcrossTexture
    this.shotAlongTexture = shotAlongTexture
    this.shotSound = shotSound
    this.smokeTexture = smokeTexture
    this.sparkleTexture = sparkleTexture
  }

  /**
   * Joins name = value pairs inside brackets, with a space after each pair. Because it reads every
   * field, it throws while any one of them is still unset.
   */
  override fun toString():  String {
    var res: String  = "ShotgunSFXCC ["
    res += "explosionMarkTextures = ${explosionMarkTextures} "
    res += "lightingSFXEntity = ${lightingSFXEntity} "
    res += "magazineReloadSound = ${magazineReloadSound} "
    res += "pelletTrailTexture = ${pelletTrailTexture} "
    res += "reloadSound = ${reloadSound} "
    res += "shotAcrossTexture = ${shotAcrossTexture} "
    res += "shotAlongTexture = ${shotAlongTexture} "
    res += "shotSound = ${shotSound} "
    res += "smokeTexture = ${smokeTexture} "
    res += "sparkleTexture = ${sparkleTexture} "
    res += "]"
    return res
  }
}
