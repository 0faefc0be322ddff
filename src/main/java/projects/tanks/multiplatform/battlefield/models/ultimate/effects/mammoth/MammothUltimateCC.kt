/*
 * Holds the resources for the Mammoth ultimate effect: one start sound and three textures. The
 * model base registers a codec for this class as its constructor data.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.mammoth

import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource

open class MammothUltimateCC {
  lateinit var effectStartSound: SoundResource

  lateinit var heart: TextureResource

  lateinit var shine: TextureResource

  lateinit var sparkles: TextureResource

  /**
   * Leaves all four fields unset, and reading any of them before it is assigned throws.
   */
  constructor()

  constructor(effectStartSound: SoundResource, heart: TextureResource, shine: TextureResource,
      sparkles: TextureResource) {
    this.effectStartSound = effectStartSound
    this.heart = heart
    this.shine = shine
    this.sparkles = sparkles
  }

  /**
   * Throws if any lateinit field is still unset.
   */
  public override fun toString(): String {
    var res = "MammothUltimateCC ["
    res += ("effectStartSound = " + effectStartSound + " ")
    res += ("heart = " + heart + " ")
    res += ("shine = " + shine + " ")
    res += ("sparkles = " + sparkles + " ")
    res += "]"
    return res
  }
}
