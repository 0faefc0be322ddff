package alternativa.tanks.battle.weapons.laserpointer.components

import alternativa.tanks.entity.IEntityComponent

/**
 * The visible laser of a tank's weapon, driven by LaserPointerController: whether it shows and
 * its elevation; resetVisualDirectionUp jumps the drawn beam to directionUp at once.
 */
interface WeaponLaserPointer : IEntityComponent {
    var enabled: Boolean
    var directionUp: Float

    fun resetVisualDirectionUp()
}
