/*
 * Holds the resources for the Titan ultimate effect: a cell texture, a start sound and a geosphere
 * 3DS resource. The model base registers a codec for this class as its constructor data.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.titan

import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.resources.types.Tanks3DSResource

open class TitanUltimateCC {
  lateinit var cell: TextureResource

  lateinit var effectStartSound: SoundResource

  lateinit var geosphere: Tanks3DSResource

  /**
   * Leaves all three fields unset, and reading any of them before it is assigned throws.
   */
  constructor()

  constructor(cell: TextureResource, effectStartSound: SoundResource, geosphere: Tanks3DSResource) {
    this.cell = cell
    this.effectStartSound = effectStartSound
    this.geosphere = geosphere
  }

  /**
   * Throws if any lateinit field is still unset.
   */
  public override fun toString(): String {
    var res = "TitanUltimateCC ["
    res += ("cell = " + cell + " ")
    res += ("effectStartSound = " + effectStartSound + " ")
    res += ("geosphere = " + geosphere + " ")
    res += "]"
    return res
  }
}
