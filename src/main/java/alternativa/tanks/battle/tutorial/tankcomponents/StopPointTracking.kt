package alternativa.tanks.battle.tutorial.tankcomponents

import alternativa.tanks.entity.EntityMessage

/**
 * Stops the direction indicator started by StartPointTracking.
 */
object StopPointTracking : EntityMessage
