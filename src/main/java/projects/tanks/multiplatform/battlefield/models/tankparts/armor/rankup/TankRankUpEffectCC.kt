/*
 * Carries the sound resource that the rank-up effect model receives as constructor data.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.armor.rankup

import alternativa.resources.types.SoundResource

public class TankRankUpEffectCC {
  /**
   * Lateinit: reading it before assignment throws.
   */
  lateinit var rankUpSound: SoundResource

  constructor()

  constructor(
    rankUpSound: SoundResource
  ) {
    this.rankUpSound = rankUpSound
  }

  override fun toString(): String = "TankRankUpEffectCC [" +
  		"rankUpSound = $rankUpSound " +
  		"]"
}
