/*
 * Declares the calls that IsisModelBase forwards to its subclass after decoding each incoming
 * weapon message.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing

import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete.TargetHit

interface IIsisModelBase {
    fun addEnergy(energyDelta: Int)

    fun resetTarget()

    fun setTarget(state: IsisState, hit: TargetHit)

    fun stopWeapon()

}
