package alternativa.tanks.battle.weapons.types.shaft.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The shaft leaves its aiming mode.
 */
object StopAimingMessage : EntityMessage
