package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage

/**
 * Asks for the turret's angle relative to the hull, in radians.
 */
class GetTurretDirection : EntityMessage {
    var direction: Float = 0f
}
