/*
 * Builds color transforms for heat and frost effects, in a hardware and a soft variant, from four
 * parameter sets in the init parameters.
 */
package alternativa.tanks.models.coloradjust

import alternativa.geom.ColorTransform
import projects.tanks.multiplatform.battlefield.models.coloradjust.ColorAdjustModelBase
import projects.tanks.multiplatform.battlefield.models.coloradjust.ColorAdjustParams
import projects.tanks.multiplatform.battlefield.models.coloradjust.IColorAdjustModelBase

class ColorAdjustModel : ColorAdjustModelBase(), IColorAdjustModelBase, IColorAdjust {

    /**
     * Each getter call builds a new ColorTransform, so changing a returned one does not affect
     * later reads.
     */
    override val hWHeat: ColorTransform get() = createColorTransform(initParam.heatParamsHW)

    override val hWFrost: ColorTransform get() = createColorTransform(initParam.frostParamsHW)
    
    override val softHeat: ColorTransform get() = createColorTransform(initParam.heatParamsSoft)

    override val softFrost: ColorTransform get() = createColorTransform(initParam.frostParamsSoft)

    /**
     * Multipliers come first in red, green, blue, alpha order, then the offsets in the same
     * channel order.
     */
    fun createColorTransform(params: ColorAdjustParams): ColorTransform =
            ColorTransform(
                    params.redMultiplier, params.greenMultiplier, params.blueMultiplier, params.alphaMultiplier,
                    params.redOffset, params.greenOffset, params.blueOffset, params.alphaOffset
            )
}
