/*
 * Reports stream weapon fire start, stop and target changes with a client time. A dummy update
 * carries only a direction.
 */
package alternativa.tanks.models.weapons.stream

import alternativa.math.Vector3

interface StreamWeaponCommunication {
    fun fireStarted(clientTime: Int)
    fun fireStopped(clientTime: Int)
    fun targetsUpdateDummy(clientTime: Int, direction: Vector3)
    fun targetsUpdated(
        clientTime: Int,
        direction: Vector3,
        targets: List<TargetHitPosition>
    )
}
