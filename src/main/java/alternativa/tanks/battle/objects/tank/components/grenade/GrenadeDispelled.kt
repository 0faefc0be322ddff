/*
 * Declares an entity message that carries one integer grenade id.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.tanks.entity.EntityMessage

class GrenadeDispelled(val grenadeId: Int) : EntityMessage
