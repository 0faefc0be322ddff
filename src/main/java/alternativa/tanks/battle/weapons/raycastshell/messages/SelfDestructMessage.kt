package alternativa.tanks.battle.weapons.raycastshell.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The shell blows itself up where it is (out of range or out of time).
 */
object SelfDestructMessage : EntityMessage
