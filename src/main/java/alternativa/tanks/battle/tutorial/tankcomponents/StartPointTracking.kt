package alternativa.tanks.battle.tutorial.tankcomponents

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

/**
 * Makes TargetDirectionIndicator point at the position that positionProvider writes into its argument.
 */
class StartPointTracking(val positionProvider: (Vector3) -> Unit) : EntityMessage
