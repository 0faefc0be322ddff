/*
 * Holds the juggernaut ultimate's sound, two optional color transform strings and spark texture.
 * The effect model base registers this type for its constructor codec, and the four-argument
 * constructor fills it directly.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.juggernaut

import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource

open class JuggernautUltimateCC {
  lateinit var activateSound: SoundResource
  /**
   * Nullable and null by default, so toString prints null when it is unset. The lateinit fields
   * differ: reading one before assignment throws.
   */
  var negativeColorTransform: String? = null
  var positiveColorTransform: String? = null
  lateinit var sparkImage: TextureResource

  constructor()

  constructor(
    activateSound: SoundResource,
    negativeColorTransform: String?,
    positiveColorTransform: String?,
    sparkImage: TextureResource
  ) {
    this.activateSound = activateSound
    this.negativeColorTransform = negativeColorTransform
    this.positiveColorTransform = positiveColorTransform
    this.sparkImage = sparkImage
  }

  override fun toString(): String {
    var result = "JuggernautUltimateCC ["
    result += "activateSound = $activateSound "
    result += "negativeColorTransform = $negativeColorTransform "
    result += "positiveColorTransform = $positiveColorTransform "
    result += "sparkImage = $sparkImage "
    return result + "]"
  }
}
