package alternativa.tanks.battle.weapons.raycastshell.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The tank's rockets in flight are all blown up by radio.
 */
object ExplodeRocketsMessage : EntityMessage
