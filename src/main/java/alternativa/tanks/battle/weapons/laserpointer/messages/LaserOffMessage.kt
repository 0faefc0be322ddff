package alternativa.tanks.battle.weapons.laserpointer.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The tank's laser pointer is switched off.
 */
object LaserOffMessage : EntityMessage
