package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage

/**
 * The tank is stunned.
 */
object EnableStunEffect : EntityMessage
