package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage

/**
 * The player has started turning the turret by hand.
 */
object LocalTurretControlEvent : EntityMessage
