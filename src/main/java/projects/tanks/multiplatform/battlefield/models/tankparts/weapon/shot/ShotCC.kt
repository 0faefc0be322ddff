/*
 * Carries one float, reloadMsec, which defaults to 0. For example, toString for 1500.0 gives
 * "ShotCC [reloadMsec = 1500.0 ]".
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shot

class ShotCC() {

    var reloadMsec = 0f
    constructor(reloadMsec:Float):this(){
        this.reloadMsec = reloadMsec
    }

    override fun toString(): String {
        var string: String = "ShotCC [reloadMsec = " + reloadMsec + " "
        string += "]"
        return string
    }
}
