/*
 * Mutable snapshot of a tank's movement: four Vector3 values for position, orientation and the two
 * velocities, plus two byte fields. Each default builds a fresh Vector3 per instance, so two
 * commands share a vector only when the same one is passed in; toString lists every field.
 */
package projects.tanks.multiplatform.battlefield.models.user.tank.commands

import alternativa.math.Vector3

open class MoveCommand(
    var angularVelocity: Vector3 = Vector3(),
    var control: Byte = 0,
    var linearVelocity: Vector3 = Vector3(),
    var orientation: Vector3 = Vector3(),
    var position: Vector3 = Vector3(),
    var turnSpeedNumber: Byte = 0
) {

    override fun toString(): String {
        var resultString = "MoveCommand [angularVelocity = $angularVelocity "
        resultString += "control = $control "
        resultString += "linearVelocity = $linearVelocity "
        resultString += "orientation = $orientation "
        resultString += "position = $position "
        resultString += "turnSpeedNumber = $turnSpeedNumber "
        resultString += "]"
        return resultString
    }
}
