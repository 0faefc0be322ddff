package alternativa.tanks.battle.weapons.messages

import alternativa.tanks.entity.EntityMessage

/**
 * Asks the weapon's shot module to fire one discrete shot now.
 */
object ShootMessage : EntityMessage
