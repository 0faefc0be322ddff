/*
 * Data-free message; LocalGrenadeComponent sends it before reporting a shot explosion.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.tanks.entity.EntityMessage

object SetShotGrenadeTrigger : EntityMessage
