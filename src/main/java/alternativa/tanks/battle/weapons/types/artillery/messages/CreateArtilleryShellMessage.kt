package alternativa.tanks.battle.weapons.types.artillery.messages

import alternativa.tanks.entity.EntityMessage

class CreateArtilleryShellMessage(
        var shellId: Int,
        var shotPower: Float
) : EntityMessage {

    companion object {

        // Shared instance, refilled on every call instead of allocating a new message
        private val cached = CreateArtilleryShellMessage(0, 0f)

        /**
         * Returns one shared instance whose fields each call overwrites, so callers must not keep
         * it past the next call.
         */
        operator fun get(shellId: Int, shotPower: Float): CreateArtilleryShellMessage {
            cached.shellId = shellId
            cached.shotPower = shotPower
            return cached
        }
    }
}
