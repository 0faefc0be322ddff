package alternativa.tanks.battle.events.reload

import alternativa.tanks.entity.EntityMessage

/**
 * The tank's re-armour has ended.
 */
object ReloadDeactivateMessage : EntityMessage
