/*
 * Mutable snapshot of a tank's motion and controls: velocities, orientation and position as
 * Vector3, the chassis and turret control bytes, and the turret angle. The no-argument constructor
 * leaves the four Vector3 fields unset, so they must be assigned before any read. The full
 * constructor assigns every field.
 */
package projects.tanks.multiplatform.battlefield.types

import alternativa.math.Vector3

open class TankState {

    lateinit var angularVelocity: Vector3

    var chassisControl: Byte = 0

    var chassisTurnSpeedNumber: Byte = 0

    lateinit var linearVelocity: Vector3

    lateinit var orientation: Vector3

    lateinit var position: Vector3

    var turretAngle: Float = 0f

    var turretControl: Byte = 0

    constructor()

    /**
     * Stores the given vectors as passed, without copying them, so later changes to those Vector3
     * objects show through this state.
     */
    constructor(angularVelocity: Vector3, chassisControl: Byte, chassisTurnSpeedNumber: Byte, linearVelocity: Vector3, orientation: Vector3, position: Vector3, turretAngle: Float, turretControl: Byte) {

        this.angularVelocity = angularVelocity
        this.chassisControl = chassisControl
        this.chassisTurnSpeedNumber = chassisTurnSpeedNumber
        this.linearVelocity = linearVelocity
        this.orientation = orientation
        this.position = position
        this.turretAngle = turretAngle
        this.turretControl = turretControl
    }

    /**
     * Reading an unset lateinit vector here throws UninitializedPropertyAccessException, so this
     * needs the full constructor or all four vectors assigned first.
     */
    override fun toString(): String {

        var resultString = "TankState ["
        resultString += "angularVelocity = " + angularVelocity + " "
        resultString += "chassisControl = " + chassisControl + " "
        resultString += "chassisTurnSpeedNumber = " + chassisTurnSpeedNumber + " "
        resultString += "linearVelocity = " + linearVelocity + " "
        resultString += "orientation = " + orientation + " "
        resultString += "position = " + position + " "
        resultString += "turretAngle = " + turretAngle + " "
        resultString += "turretControl = " + turretControl + " "
        resultString += "]"
        return resultString
    }
}
