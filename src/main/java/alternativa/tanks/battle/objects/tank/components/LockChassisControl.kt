package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage

/**
 * Sets lock bits on the chassis control; any set bit keeps the chassis from answering input.
 */
class LockChassisControl(val mask: Int) : EntityMessage
