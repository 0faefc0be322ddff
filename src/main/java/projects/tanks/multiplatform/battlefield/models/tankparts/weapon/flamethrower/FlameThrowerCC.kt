/*
 * Holds the flamethrower's cone angle and range, both zero by default, and prints them in a
 * bracketed text form.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.flamethrower

class FlameThrowerCC(var coneAngle: Float = 0F, var range: Float = 0F) {

    override fun toString(): String {
        var resultString = "FlameThrowerCC [coneAngle = ${this.coneAngle} "
        resultString += "range = ${this.range} "
        resultString += "]"

        return resultString
    }
}
