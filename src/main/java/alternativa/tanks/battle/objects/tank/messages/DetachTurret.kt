package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The turret no longer follows the hull.
 */
object DetachTurret : EntityMessage
