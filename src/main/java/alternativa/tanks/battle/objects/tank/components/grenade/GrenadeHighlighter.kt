/*
 * Turns SetHighlight messages on its entity into a ShowHighlight with the Target highlight color
 * when enabled, or HideHighlight otherwise.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.tanks.battle.objects.tank.tankskin.HideHighlight
import alternativa.tanks.battle.objects.tank.tankskin.HighlightType
import alternativa.tanks.battle.objects.tank.tankskin.SetHighlight
import alternativa.tanks.battle.objects.tank.tankskin.ShowHighlight
import alternativa.tanks.entity.EntityComponent

class GrenadeHighlighter : EntityComponent() {

  /**
   * Built once and resent for every enabled request, so its color is fixed when the component is
   * created.
   */
  private val showHighlight = ShowHighlight(HighlightType.Target.color)
  override fun initComponent() {
    entity.on(SetHighlight::class) {
      setHighlightState(it)
    }
  }

  private fun setHighlightState(m: SetHighlight) {
    if (m.isEnabled) entity.send(showHighlight) else entity.send(HideHighlight)
  }
}
