package alternativa.tanks.battle.weapons.types.shaft.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The shaft's sight stops zooming.
 */
object StopZoomMessage : EntityMessage
