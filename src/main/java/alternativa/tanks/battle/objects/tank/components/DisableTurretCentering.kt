package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage

/**
 * The player may not centre the turret.
 */
object DisableTurretCentering : EntityMessage
