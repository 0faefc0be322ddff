package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage

/**
 * The turret may be centred by the player again.
 */
object EnableTurretCentering : EntityMessage
