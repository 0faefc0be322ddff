package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.tanks.entity.EntityMessage

/**
 * The message is emitted when the player stops charging a grenade.
 */
object GrenadeStopCharging : EntityMessage
