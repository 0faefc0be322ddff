package alternativa.tanks.battle.weapons.components

import alternativa.tanks.entity.EntityMessage

/**
 * Locks the tank's weapon until EnableWeaponMessage comes.
 */
object DisableWeaponMessage : EntityMessage
