/*
 * Holds a bonus's light color plus where its attenuation begins and ends.
 */
package alternativa.tanks.models.bonus.bonuslight

import alternativa.tanks.models.teamlight.TeamLightColor

class BonusLight(
  val lightColor: TeamLightColor,
  val attenuationBegin: Float,
  val attenuationEnd: Float)
