package alternativa.tanks.battle.weapons.types.shaft.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The shaft is in its aiming mode (sniper view, laser pointer); ended by StopAimingMessage.
 */
object StartAimingMessage : EntityMessage
