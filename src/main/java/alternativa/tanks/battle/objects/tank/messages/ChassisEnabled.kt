package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The chassis answers control again.
 */
object ChassisEnabled : EntityMessage
