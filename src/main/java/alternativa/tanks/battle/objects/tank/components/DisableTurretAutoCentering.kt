package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage

/**
 * The turret does not centre itself.
 */
object DisableTurretAutoCentering : EntityMessage
