package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * Puts the tank into the battle world: its body, controllers and graphics join the scene.
 */
object AddToBattleMessage : EntityMessage
