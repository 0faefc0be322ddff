package alternativa.tanks.battle.weapons.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The weapon is locked: firing, aiming and their effects stop.
 */
object WeaponDisabledMessage : EntityMessage
