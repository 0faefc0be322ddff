/*
 * Holds a flag's position and rotation as mutable values that are overwritten in place. apply and
 * copy write into this instance, copyTo writes into another one, and interpolate blends two
 * statuses into this one.
 */
package alternativa.tanks.models.battle.flag

import alternativa.math.Quaternion
import alternativa.math.Vector3

class FlagStatus(
    val position: Vector3 = Vector3(),
    val rotation: Quaternion = Quaternion()
) {

    fun apply(position: Vector3, rotation: Quaternion) {
        this.position.init(position)
        this.rotation.init(rotation)
    }

    fun applyPos(position: Vector3) {
        this.position.init(position)
    }

    fun copy(status: FlagStatus) {
        apply(status.position, status.rotation)
    }

    fun copyTo(destStatus: FlagStatus) {
        destStatus.apply(position, rotation)
    }


    /**
     * Position is blended linearly and rotation by slerp; coeff 0 gives the old status and 1 the
     * new one, so an x going from 10 to 30 at 0.25 gives 15.
     */
    fun interpolate(oldStatus: FlagStatus, newStatus: FlagStatus, coeff: Float) {
        position.x = oldStatus.position.x + (newStatus.position.x - oldStatus.position.x) * coeff
        position.y = oldStatus.position.y + (newStatus.position.y - oldStatus.position.y) * coeff
        position.z = oldStatus.position.z + (newStatus.position.z - oldStatus.position.z) * coeff
        rotation.slerp(oldStatus.rotation, newStatus.rotation, coeff)
    }
}
