package alternativa.tanks.services.colortransform.impl

import alternativa.geom.ColorTransform
import alternativa.tanks.services.colortransform.ColorTransformService

/**
 * Keeps the map's hardware heat and frost tints; both are untinted until the battle sets them.
 */
class HardwareColorTransformService : ColorTransformService {

    override var heatColorAdjust = ColorTransform()
        private set

    override var frostColorAdjust = ColorTransform()
        private set

    override fun setColorAdjust(heatColorAdjust: ColorTransform, frostColorAdjust: ColorTransform) {
        this.heatColorAdjust = heatColorAdjust
        this.frostColorAdjust = frostColorAdjust
    }
}
