package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage

/**
 * The stun is over.
 */
object DisableStunEffect : EntityMessage
