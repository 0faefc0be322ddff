package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * Asks for a cloud of the map's dust around the tank, bigger with more strength.
 */
class CreateDustMessage(var strength: Int) : EntityMessage {

    companion object {
        private val cached = CreateDustMessage(0)

        /**
         * Always returns the same instance.
         */
        fun get(strength: Int): CreateDustMessage {
            cached.strength = strength
            return cached
        }
    }
}
