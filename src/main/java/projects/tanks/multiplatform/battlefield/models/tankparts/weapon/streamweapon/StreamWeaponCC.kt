/*
 * Carries the stream weapon's energy figures and tick interval as constructor data, decoded
 * through the codec StreamWeaponModelBase registers; every field defaults to zero.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.streamweapon

class StreamWeaponCC(

    var energyCapacity: Float = 0F,
    var energyDischargeSpeed: Float = 0F,
    var energyRechargeSpeed: Float = 0F,
    var weaponTickIntervalMsec: Float = 0F

 
) {
    /**
     * Gives, for example, "StreamWeaponCC [energyCapacity = 100.0 energyDischargeSpeed = 0.0
     * energyRechargeSpeed = 0.0 weaponTickIntervalMsec = 0.0 ]", with a space after each value.
     */
    override fun toString(): String {
        var result = "StreamWeaponCC [";
        result += "energyCapacity = "+ energyCapacity +" ";
        result += "energyDischargeSpeed = "+ energyDischargeSpeed +" ";
        result += "energyRechargeSpeed = "+ energyRechargeSpeed +" ";
        result += "weaponTickIntervalMsec = "+ weaponTickIntervalMsec +" ";

        return result + "]";
    }
}
