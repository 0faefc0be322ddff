/*
 * Component exposing current weapon direction and rotation direction.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.IEntityComponent

interface WeaponDirectionProvider : IEntityComponent{

    val weaponDirection: Float

    val rotationDirection: Int
}
