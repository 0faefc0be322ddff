package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The tank may spawn again.
 */
object ReadyToSpawnMessage : EntityMessage
