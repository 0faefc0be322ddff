/*
 * Supplies the map's bonus light settings through IMapBonusLight: an intensity value and two color
 * adjustments, hw and soft, each converted from ColorAdjustParams into a ColorTransform.
 */
package alternativa.tanks.models.mapbonuslight

import alternativa.geom.ColorTransform
import projects.tanks.multiplatform.battlefield.models.coloradjust.ColorAdjustParams
import projects.tanks.multiplatform.battlefield.models.mapbonuslight.IMapBonusLightModelBase
import projects.tanks.multiplatform.battlefield.models.mapbonuslight.MapBonusLightModelBase

class MapBonusLightModel : MapBonusLightModelBase(), IMapBonusLight, IMapBonusLightModelBase {

    override val bonusLightIntensity get() = initParam.bonusLightIntensity

    /**
     * A new ColorTransform is built on every read, so each caller gets a separate instance.
     */
    override val hWBonusColorAdjust: ColorTransform get() = createColorTransform(initParam.hwColorAdjust)

    override val softBonusColorAdjust: ColorTransform get() = createColorTransform(initParam.softColorAdjust)

    /**
     * Passes the four channel multipliers and then the four offsets by position, each group in
     * red, green, blue, alpha order.
     */
    fun createColorTransform(params: ColorAdjustParams): ColorTransform {
        return ColorTransform(
            params.redMultiplier,
            params.greenMultiplier,
            params.blueMultiplier,
            params.alphaMultiplier,
            params.redOffset,
            params.greenOffset,
            params.blueOffset,
            params.alphaOffset
        )
    }
}
