package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage

/**
 * The turret may centre itself again.
 */
object EnableTurretAutoCentering : EntityMessage
