package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage

/**
 * Another component takes over the turret; the local turret controller stops reading input.
 */
object CustomTurretControllerEnabled : EntityMessage
