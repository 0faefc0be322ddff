/*
 * Entity message naming the key point whose zone the tank entered.
 */
package alternativa.tanks.models.controlpoints.sfx

import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.controlpoints.hud.KeyPoint

class EnterPointZoneMessage constructor(val point: KeyPoint) : EntityMessage
