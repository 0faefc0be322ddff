/*
 * Carries the resources a bonus box needs: the box and parachute models, the cord texture and the
 * pickup sound.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonus.common

import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.resources.types.Tanks3DSResource

/**
 * All five fields are lateinit, so after the empty constructor each one must be assigned before it
 * is read.
 */
class BonusCommonCC() {
  lateinit var boxResource : Tanks3DSResource
  lateinit var cordResource : TextureResource
  lateinit var parachuteInnerResource : Tanks3DSResource
  lateinit var parachuteResource : Tanks3DSResource
  lateinit var pickupSoundResource : SoundResource


  /**
   * Assigns every field, so an object built here can be read or printed at once.
   */
  constructor(
    boxResource : Tanks3DSResource,
    cordResource : TextureResource,
    parachuteInnerResource : Tanks3DSResource,
    parachuteResource : Tanks3DSResource,
    pickupSoundResource : SoundResource
  ) : this() {
    this.boxResource = boxResource
    this.cordResource = cordResource
    this.parachuteInnerResource = parachuteInnerResource
    this.parachuteResource = parachuteResource
    this.pickupSoundResource = pickupSoundResource
  }


  /**
   * Builds a bracketed list of name = value pairs, each followed by a space, for example
   * "BonusCommonCC [boxResource = … pickupSoundResource = … ]".
   */
  override fun toString() : String {
    var ret = "BonusCommonCC ["
    ret += "boxResource = $boxResource "
    ret += "cordResource = $cordResource "
    ret += "parachuteInnerResource = $parachuteInnerResource "
    ret += "parachuteResource = $parachuteResource "
    ret += "pickupSoundResource = $pickupSoundResource "
    return "$ret]"
  }
}
