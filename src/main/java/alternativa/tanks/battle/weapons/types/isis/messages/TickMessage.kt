package alternativa.tanks.battle.weapons.types.isis.messages

import alternativa.tanks.entity.EntityMessage

/**
 * One beam interval of the isis on its locked target has passed.
 */
object TickMessage : EntityMessage
