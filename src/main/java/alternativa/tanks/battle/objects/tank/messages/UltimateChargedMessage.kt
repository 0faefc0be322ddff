package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The tank's ultimate is fully charged.
 */
object UltimateChargedMessage : EntityMessage
