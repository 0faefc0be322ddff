package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The local player's team is known or changed.
 */
object SetLocalTeamMessage : EntityMessage
