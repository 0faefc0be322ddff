package alternativa.tanks.battle.weapons.types.railgun.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The railgun starts charging its shot.
 */
object RailgunChargeMessage : EntityMessage
