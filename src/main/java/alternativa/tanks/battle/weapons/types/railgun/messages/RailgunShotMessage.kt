/*
 * Entity message carrying a RailgunShotResult, handed out through one shared cached instance
 * rather than a new object per shot.
 */
package alternativa.tanks.battle.weapons.types.railgun.messages

import alternativa.tanks.battle.weapons.types.railgun.RailgunShotResult
import alternativa.tanks.entity.EntityMessage

class RailgunShotMessage(
        var shotResult: RailgunShotResult
) : EntityMessage {

    companion object {

        private val cached = RailgunShotMessage(RailgunShotResult())

        /**
         * Overwrites the field and returns the single shared message, so any reference returned
         * earlier now shows this result too.
         */
        fun get(shotResult: RailgunShotResult): RailgunShotMessage {
            cached.shotResult = shotResult
            return cached
        }

    }
}
