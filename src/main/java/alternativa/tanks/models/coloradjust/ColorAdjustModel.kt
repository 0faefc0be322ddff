package alternativa.tanks.models.coloradjust

import alternativa.geom.ColorTransform
import projects.tanks.multiplatform.battlefield.models.coloradjust.ColorAdjustModelBase
import projects.tanks.multiplatform.battlefield.models.coloradjust.ColorAdjustParams
import projects.tanks.multiplatform.battlefield.models.coloradjust.IColorAdjustModelBase

class ColorAdjustModel : ColorAdjustModelBase(), IColorAdjustModelBase, IColorAdjust {

    /**
     * HW and Soft variants read separate param sets. Each call builds a new ColorTransform.
     */
    override fun getHWHeat(): ColorTransform = createColorTransform(initParam.heatParamsHW)

    override fun getHWFrost(): ColorTransform = createColorTransform(initParam.frostParamsHW)
    
    override fun getSoftHeat(): ColorTransform = createColorTransform(initParam.heatParamsSoft)

    override fun getSoftFrost(): ColorTransform = createColorTransform(initParam.frostParamsSoft)

    /**
     * The order is the four multipliers (red, green, blue, alpha), then the four offsets in the
     * same order. Swapping them distorts the tint.
     */
    fun createColorTransform(params: ColorAdjustParams): ColorTransform =
            ColorTransform(
                    params.redMultiplier, params.greenMultiplier, params.blueMultiplier, params.alphaMultiplier,
                    params.redOffset, params.greenOffset, params.blueOffset, params.alphaOffset
            )
}
