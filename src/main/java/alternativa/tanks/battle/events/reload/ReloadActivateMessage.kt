package alternativa.tanks.battle.events.reload

import alternativa.tanks.entity.EntityMessage

/**
 * The tank's re-armour has started.
 */
object ReloadActivateMessage : EntityMessage
