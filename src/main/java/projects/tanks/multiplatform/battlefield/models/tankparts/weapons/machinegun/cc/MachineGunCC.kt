/*
 * Holds a machine gun's settings as six mutable properties. They are filled either one by one
 * after the no-argument constructor or all at once through the full constructor, and toString
 * renders them as text.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.cc

open class MachineGunCC {
    var spinDownTime:Int = 0
    var spinUpTime:Int = 0
    var started:Boolean = false
    var state:Float = 0f
    var temperatureHittingTime:Int = 0
    var weaponTurnDecelerationCoeff:Float = 0f

    /**
     * Leaves every field at zero or false, so callers must set the fields afterward.
     */
    constructor()

    constructor(
        spinDownTime:Int,
        spinUpTime:Int,
        started:Boolean,
        state:Float,
        temperatureHittingTime:Int,
        weaponTurnDecelerationCoeff:Float) {

        this.spinDownTime = spinDownTime
        this.spinUpTime = spinUpTime
        this.started = started
        this.state = state
        this.temperatureHittingTime = temperatureHittingTime
        this.weaponTurnDecelerationCoeff = weaponTurnDecelerationCoeff
    }

    /**
     * With the default values this yields "MachineGunCC [spinDownTime = 0 ...
     * weaponTurnDecelerationCoeff = 0.0 ]", with a space after each value.
     */
    override fun toString(): String {
        var res = "MachineGunCC ["
        res += "spinDownTime = " + spinDownTime + " "
        res += "spinUpTime = " + spinUpTime + " "
        res += "started = " + started + " "
        res += "state = " + state + " "
        res += "temperatureHittingTime = " + temperatureHittingTime + " "
        res += "weaponTurnDecelerationCoeff = " + weaponTurnDecelerationCoeff + " "
        res += "]"
        return res
    }
}
