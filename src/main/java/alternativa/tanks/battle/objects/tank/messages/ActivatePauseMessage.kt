package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The tank's player went on pause.
 */
object ActivatePauseMessage : EntityMessage
