package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * Asks the tank to send its full state to the server.
 */
object FullStateCorrectionMessage : EntityMessage
