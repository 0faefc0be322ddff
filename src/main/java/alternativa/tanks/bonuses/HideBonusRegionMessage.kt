/*
 * Entity message that carries only a region position vector.
 */
package alternativa.tanks.bonuses

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class HideBonusRegionMessage(val regionPosition: Vector3) : EntityMessage
