package alternativa.tanks.models.coloradjust

import alternativa.geom.ColorTransform

/**
 * The heat and frost colour adjustments of a map, for hardware and software rendering.
 */
interface IColorAdjust {
    val hWHeat: ColorTransform
    val hWFrost: ColorTransform
    val softHeat: ColorTransform
    val softFrost: ColorTransform
}
