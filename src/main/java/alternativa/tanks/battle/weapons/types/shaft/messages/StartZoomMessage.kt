package alternativa.tanks.battle.weapons.types.shaft.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The shaft's sight starts zooming in while aiming.
 */
object StartZoomMessage : EntityMessage
