/*
 * Entity message carrying the remaining reload time in milliseconds.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.tanks.entity.EntityMessage

data class SetGrenadeReloading(
        val remainReloadingTimeMs: Int
) : EntityMessage
