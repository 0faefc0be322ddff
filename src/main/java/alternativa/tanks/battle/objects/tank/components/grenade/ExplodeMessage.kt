/*
 * A payload-free entity message that signals an explosion, shared as a single object.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.tanks.entity.EntityMessage

object ExplodeMessage : EntityMessage
