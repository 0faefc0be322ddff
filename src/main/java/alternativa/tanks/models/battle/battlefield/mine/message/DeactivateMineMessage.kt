package alternativa.tanks.models.battle.battlefield.mine.message

import alternativa.tanks.entity.EntityMessage

/**
 * Removes the mine from the battle without an explosion.
 */
object DeactivateMineMessage : EntityMessage
