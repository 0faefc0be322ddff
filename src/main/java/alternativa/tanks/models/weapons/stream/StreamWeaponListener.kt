package alternativa.tanks.models.weapons.stream

import alternativa.math.Vector3

/**
 * Receives what the server says about a remote tank's stream weapon.
 */
interface StreamWeaponListener {
    fun onStart()

    fun onStop()

    fun onTargetsUpdated(direction: Vector3, targets: List<TargetHitPosition>)
}
