/*
 * Holds the construction settings for this weapon model as mutable fields. IsisModelBase registers
 * this class as its constructor codec type, so the protocol decodes incoming model data into an
 * instance of it.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing

open class IsisCC {
    var capacity: Float = 0f
    var chargeRate: Float = 0f
    /**
     * The empty constructor leaves every field at zero, and the public vars can be filled in
     * afterwards.
     */
    constructor()

    /**
     * Sets all eight fields in one call, taking parameters in the same alphabetical order that the
     * fields and toString use.
     */
    constructor(
        capacity: Float,
        chargeRate: Float,
        checkPeriodMsec: Int,
        coneAngle: Float,
        dischargeDamageRate: Float,
        dischargeHealingRate: Float,
        dischargeIdleRate: Float,
        radius: Float
    ) {
        this.capacity = capacity
        this.chargeRate = chargeRate
        this.checkPeriodMsec = checkPeriodMsec
        this.coneAngle = coneAngle
        this.dischargeDamageRate = dischargeDamageRate
        this.dischargeHealingRate = dischargeHealingRate
        this.dischargeIdleRate = dischargeIdleRate
        this.radius = radius
    }

    var checkPeriodMsec: Int = 0
    var coneAngle: Float = 0f
    var dischargeDamageRate: Float = 0f
    var dischargeHealingRate: Float = 0f
    var dischargeIdleRate: Float = 0f
    var radius: Float = 0f
    /**
     * Builds a debug string of name = value pairs, each followed by a space; a default instance
     * ends with "radius = 0.0 ]".
     */
    override fun toString(): String {
        var result = "IsisCC ["
        result += "capacity = $capacity "
        result += "chargeRate = $chargeRate "
        result += "checkPeriodMsec = $checkPeriodMsec "
        result += "coneAngle = $coneAngle "
        result += "dischargeDamageRate = $dischargeDamageRate "
        result += "dischargeHealingRate = $dischargeHealingRate "
        result += "dischargeIdleRate = $dischargeIdleRate "
        result += "radius = $radius "
        result += "]"
        return result
    }
}
