package alternativa.tanks.battle.objects.tank.chassis.message

import alternativa.tanks.entity.EntityMessage

/**
 * Sent when the player changes the chassis control.
 */
object ChassisControlHasChanged : EntityMessage
