package alternativa.tanks.battle.weapons.stream.messages

import alternativa.tanks.entity.EntityMessage

/**
 * One fire interval of a stream weapon has passed: its targets are hit now.
 */
object TickMessage : EntityMessage
