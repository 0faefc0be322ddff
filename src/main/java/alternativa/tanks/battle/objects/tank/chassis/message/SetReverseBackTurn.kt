package alternativa.tanks.battle.objects.tank.chassis.message

import alternativa.tanks.entity.EntityMessage

/**
 * Whether turning while moving back is inverted, as the player set it.
 */
class SetReverseBackTurn(val reverse: Boolean) : EntityMessage
