package alternativa.tanks.services.colortransform

import alternativa.geom.ColorTransform

/**
 * The map's heat and frost tints that burning and frozen tanks take.
 */
interface ColorTransformService {

    val heatColorAdjust: ColorTransform

    val frostColorAdjust: ColorTransform

    fun setColorAdjust(heatColorAdjust: ColorTransform, frostColorAdjust: ColorTransform)
}
