/*
 * Sends a chassis control value and a turn speed number to an entity. get overwrites and returns
 * one shared instance, so the message is valid only until the next call.
 */
package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

class ChassisControlMessage(var control: Int, var turnSpeedNumber: Int) : EntityMessage {

    companion object {
        private val cached = ChassisControlMessage(0, 0)

        fun get(control: Int, turnSpeedNumber: Int): ChassisControlMessage {
            cached.control = control
            cached.turnSpeedNumber = turnSpeedNumber
            return cached
        }
    }
}
