/*
 * Holds the four resources of the hunter ultimate effect. The model base registers this type for
 * its constructor codec, and the four-argument constructor fills it directly.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.hunter

import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource

open class HunterUltimateCC {
  lateinit var effectStartSound: SoundResource
  lateinit var electro: TextureResource
  lateinit var energy: TextureResource
  lateinit var lightning: TextureResource

  /**
   * Leaves every lateinit field unset, so reading any of them, including through toString, throws
   * until it is assigned.
   */
  constructor()

  constructor(
    effectStartSound: SoundResource,
    electro: TextureResource,
    energy: TextureResource,
    lightning: TextureResource
  ) {
    this.effectStartSound = effectStartSound
    this.electro = electro
    this.energy = energy
    this.lightning = lightning
  }

  override fun toString(): String {
    var result = "HunterUltimateCC ["
    result += "effectStartSound = $effectStartSound "
    result += "electro = $electro "
    result += "energy = $energy "
    result += "lightning = $lightning "
    return result + "]"
  }
}
