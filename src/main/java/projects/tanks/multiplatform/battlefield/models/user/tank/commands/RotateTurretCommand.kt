/*
 * Plain holder for a turret rotation command: a float angle and a byte control value, both mutable
 * and defaulting to zero.
 */
package projects.tanks.multiplatform.battlefield.models.user.tank.commands

open class RotateTurretCommand(
    var angle: Float = 0f,
    var control: Byte = 0
) {

    override fun toString(): String {
        var resultString = "RotateTurretCommand [angle = $angle "
        resultString += "control = $control "
        resultString += "]"
        return resultString
    }
}
