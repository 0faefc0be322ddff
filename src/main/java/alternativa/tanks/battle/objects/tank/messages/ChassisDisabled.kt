package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The chassis stopped answering control.
 */
object ChassisDisabled : EntityMessage
