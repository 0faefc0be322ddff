package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.tanks.entity.EntityMessage

/**
 * Indicates that grenade is reloading.
 */
object GrenadeReloading : EntityMessage
