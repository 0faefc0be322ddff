/*
 * Carries four ColorAdjustParams sets, frost and heat each in an HW and a Soft form, and prints
 * them for logging; ColorAdjustModelBase registers the protocol codec for this type.
 */
package projects.tanks.multiplatform.battlefield.models.coloradjust

open class ColorAdjustCC {
    lateinit var frostParamsHW: ColorAdjustParams
    lateinit var frostParamsSoft: ColorAdjustParams
    lateinit var heatParamsHW: ColorAdjustParams
    lateinit var heatParamsSoft: ColorAdjustParams

    /**
     * Leaves all four fields unset, and reading any of them, toString included, throws until each
     * one is assigned.
     */
    constructor()

    constructor(frostParamsHW: ColorAdjustParams, frostParamsSoft: ColorAdjustParams, heatParamsHW: ColorAdjustParams, heatParamsSoft: ColorAdjustParams) {
        this.frostParamsHW = frostParamsHW
        this.frostParamsSoft = frostParamsSoft
        this.heatParamsHW = heatParamsHW
        this.heatParamsSoft = heatParamsSoft
    }

    override fun toString(): String {
        var res = "ColorAdjustCC ["
        res += "frostParamsHW = $frostParamsHW "
        res += "frostParamsSoft = $frostParamsSoft "
        res += "heatParamsHW = $heatParamsHW "
        res += "heatParamsSoft = $heatParamsSoft "
        res += "]"
        return res
    }


}
