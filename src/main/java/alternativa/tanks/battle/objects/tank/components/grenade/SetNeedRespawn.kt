/*
 * Data-free entity message sent as a single shared object.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.tanks.entity.EntityMessage

object SetNeedRespawn : EntityMessage
