/*
 * Barrel index and shot power message; get rewrites and returns one shared cached instance.
 */
package alternativa.tanks.battle.weapons.messages

import alternativa.tanks.entity.EntityMessage

/**
 * Message indicating a real or dummy shot.
 */
class ShotMessage(barrelIndex: Byte, shotPower: Float = 1.0f) : EntityMessage {
    /**
     * Index of barrel.
     */
    var barrelIndex: Byte = barrelIndex
    /**
     * Shot power.
     */
    var shotPower: Float = shotPower

    companion object {
        private val cached = ShotMessage(0, 1.0f)
        /**
         * Omitting shotPower resets it to 1.0, e.g. get(2) after get(1, 0.5f) gives power 1.0, not
         * 0.5.
         */
        operator fun get(barrelIndex: Byte, shotPower: Float = 1.0f): ShotMessage {
            cached.barrelIndex = barrelIndex
            cached.shotPower = shotPower
            return cached
        }
    }

}
