package alternativa.tanks.models.battle.ctf

import alternativa.tanks.entity.EntityMessage

/**
 * Sent to a tank entity to take away the flag it carries.
 */
object DetachFlagMessage : EntityMessage
