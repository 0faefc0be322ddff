/*
 * Component contract for locking weapon direction by bit mask and applying remotely received
 * control state and direction.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.IEntityComponent

interface WeaponDirectionController : IEntityComponent{

    fun lock(mask: Int)

    fun unlock(mask: Int)

    fun setRemoteWeaponControlState(bits : Int)

    fun setRemoteWeaponDirection(direction: Float)
}
