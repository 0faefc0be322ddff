package alternativa.tanks.battle.weapons.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The weapon may be used again (the tank is active and not locked).
 */
object WeaponEnabledMessage : EntityMessage
