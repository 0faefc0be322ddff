/*
 * Mutable lock holder with a target id and two lock points. The vector fields are fixed instances,
 * and update and copy call init on them, so a vector passed in is never stored by reference.
 */
package alternativa.tanks.battle.weapons.types.striker

import alternativa.math.Vector3

class LockResult {
    /**
     * Stays 0 until the first update or copy.
     */
    var targetId : Long = 0
    val globalLockPoint : Vector3 = Vector3()
    val localLockPoint : Vector3 = Vector3()

    fun update(targetId : Long, globalLockPoint : Vector3, localLockPoint : Vector3) {
        this.targetId = targetId
        this.globalLockPoint.init(globalLockPoint)
        this.localLockPoint.init(localLockPoint)
    }

    fun copy(other: LockResult) {
        targetId = other.targetId
        globalLockPoint.init(other.globalLockPoint)
        localLockPoint.init(other.localLockPoint)
    }
}
