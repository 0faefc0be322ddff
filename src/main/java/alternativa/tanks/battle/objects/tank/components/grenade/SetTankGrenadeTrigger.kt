/*
 * Data-free entity message; only its type carries meaning.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.tanks.entity.EntityMessage

object SetTankGrenadeTrigger : EntityMessage
