/*
 * Message carrying the world position where a Wasp ultimate was activated.
 */
package alternativa.tanks.battle.armor.components.ultimate.wasp

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class WaspUltimateActivatedMessage(val position: Vector3) : EntityMessage
