package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * Takes the tank out of the battle world again.
 */
object RemoveFromBattleMessage : EntityMessage
