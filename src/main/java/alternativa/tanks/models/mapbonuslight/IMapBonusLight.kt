package alternativa.tanks.models.mapbonuslight

import alternativa.geom.ColorTransform

/**
 * The bonus lighting of a map: light intensity and the colour adjustments for hardware and
 * software rendering.
 */
interface IMapBonusLight {
    val bonusLightIntensity: Float
    val hWBonusColorAdjust: ColorTransform
    val softBonusColorAdjust: ColorTransform
}
