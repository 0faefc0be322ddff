package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The tank's player left the pause.
 */
object DeactivatePauseMessage : EntityMessage
