/*
 * Entity message carrying one float, directionUp, which get writes into a single reused instance.
 */
package alternativa.tanks.battle.weapons.laserpointer.messages

import alternativa.tanks.entity.EntityMessage

class LaserDirectionMessage(directionUp: Float) : EntityMessage {
    var directionUp = directionUp

    companion object {
        private val cached = LaserDirectionMessage(0f)

        /**
         * Each call overwrites the shared value, so any reference held from an earlier call sees
         * the new one.
         */
        fun get(directionUp: Float): LaserDirectionMessage {
            val msg = cached
            msg.directionUp = directionUp
            return msg
        }
    }
}
