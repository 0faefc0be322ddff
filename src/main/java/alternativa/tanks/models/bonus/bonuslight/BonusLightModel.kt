/*
 * Builds a BonusLight from the model's init parameters by parsing the hex color string and pairing
 * it with the intensity and the attenuation bounds.
 */
package alternativa.tanks.models.bonus.bonuslight

import alternativa.tanks.models.teamlight.TeamLightColor
import projects.tanks.multiplatform.battlefield.models.bonus.bonuslight.BonusLightModelBase
import projects.tanks.multiplatform.battlefield.models.bonus.bonuslight.IBonusLightModelBase

class BonusLightModel: BonusLightModelBase(), IBonusLightModelBase, IBonusLight {
  override fun getBonusLight(): BonusLight {
    // The color comes as a hex string, possibly with a "0x" prefix
    val lightColor = Integer.parseInt(initParam.lightColor.replace("0x", ""), 16)
    return BonusLight(TeamLightColor(lightColor, initParam.intensity), initParam.attenuationBegin, initParam.attenuationEnd)
  }
}
