/*
 * Holds the construction data for the map bonus light model: one intensity value and two
 * colour-adjust parameter sets.
 */
package projects.tanks.multiplatform.battlefield.models.mapbonuslight

import projects.tanks.multiplatform.battlefield.models.coloradjust.ColorAdjustParams

/**
 * Built empty, intensity starts at 0F and both colour-adjust fields stay unassigned until set.
 */
public class MapBonusLightCC() {
  public var bonusLightIntensity: Float = 0F

  public lateinit var hwColorAdjust: ColorAdjustParams

  public lateinit var softColorAdjust: ColorAdjustParams

  public constructor(bonusLightIntensity: Float, hwColorAdjust: ColorAdjustParams,
      softColorAdjust: ColorAdjustParams) : this() {
    this.bonusLightIntensity = bonusLightIntensity
    this.hwColorAdjust = hwColorAdjust
    this.softColorAdjust = softColorAdjust
  }

  /**
   * Reading an unassigned colour-adjust field here throws UninitializedPropertyAccessException.
   */
  public override fun toString(): String {
    return "MapBonusLightCC [bonusLightIntensity = ${bonusLightIntensity} hwColorAdjust = ${hwColorAdjust} softColorAdjust = ${softColorAdjust} ]"
  }
}
