package alternativa.tanks.battle.weapons.types.artillery.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The artillery starts charging its shot.
 */
object StartChargeMessage : EntityMessage
