/*
 * Holds the sound and texture resources of a gold bonus, set by the two-argument constructor or
 * assigned later.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonus.battlebonuses.crystal

import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource

class BattleGoldBonusCC() {
  lateinit var sound : SoundResource
  lateinit var sprite : TextureResource


  constructor(
    sound : SoundResource,
    sprite : TextureResource
  ) : this() {
    this.sound = sound
    this.sprite = sprite
  }


  /**
   * Reading an unset lateinit field throws, so this fails until both fields are assigned.
   */
  override fun toString() : String {
    var ret = "BattleGoldBonusCC ["
    ret += "sound = $sound "
    ret += "sprite = $sprite "
    return "$ret]"
  }
}
