package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage

/**
 * The local turret controller gets the turret back.
 */
object CustomTurretControllerDisabled : EntityMessage
