package alternativa.tanks.battle.weapons.components

import alternativa.tanks.entity.EntityMessage

/**
 * Lifts the lock that DisableWeaponMessage put on the tank's weapon.
 */
object EnableWeaponMessage : EntityMessage
