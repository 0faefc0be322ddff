/*
 * Entity message that carries one grenade's integer id as grenadeId.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.tanks.entity.EntityMessage

class GrenadeExploded(val grenadeId: Int) : EntityMessage
