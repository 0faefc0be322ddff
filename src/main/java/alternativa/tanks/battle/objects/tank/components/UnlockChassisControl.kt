package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage

/**
 * Clears lock bits on the chassis control.
 */
class UnlockChassisControl(val mask: Int) : EntityMessage
