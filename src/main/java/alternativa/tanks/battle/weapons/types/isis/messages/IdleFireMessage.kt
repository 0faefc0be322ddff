package alternativa.tanks.battle.weapons.types.isis.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The isis beam fires with no target.
 */
object IdleFireMessage : EntityMessage
