/*
 * Snapshot of a body's motion: position, orientation, and linear and angular velocity.
 */
package alternativa.physics

import alternativa.math.Quaternion
import alternativa.math.Vector3

class BodyState {
    var velocity: Vector3 = Vector3()
    var orientation: Quaternion = Quaternion()
    var angularVelocity: Vector3 = Vector3()
    var position: Vector3 = Vector3()

    fun copy(state: BodyState) {
        // Copies values into this state's own objects instead of sharing the source's instances.
        position.init(state.position)
        orientation.init(state.orientation)
        velocity.init(state.velocity)
        angularVelocity.init(state.angularVelocity)
    }

    fun isValid(): Boolean {
        // True only when all four parts report finite values.
        return velocity.isFinite() && angularVelocity.isFinite() && position.isFinite() && orientation.isFinite()
    }
}
