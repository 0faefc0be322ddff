/*
 * Receives targeted shell shots, naming the target by id along with a point local to it.
 */
package alternativa.tanks.models.weapons.shell

import alternativa.math.Vector3

interface TargetShellWeaponListener {
    fun onShotWithTarget(
        barrelIndex: Byte,
        shotId: Int,
        direction: Vector3,
        targetId: Long,
        localTargetPoint: Vector3
    )
}
