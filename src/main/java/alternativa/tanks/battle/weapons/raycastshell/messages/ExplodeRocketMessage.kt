package alternativa.tanks.battle.weapons.raycastshell.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The server blew up the tank's rocket shellId by radio.
 */
class ExplodeRocketMessage(val shellId: Int) : EntityMessage
