package alternativa.tanks.battle.weapons.messages

/**
 * Check weapon system provide there allowed shot by some reason or not (Condition for shot or aiming).
 */
class IsShotAllowedMessage : IsAllowedMessage() {
    companion object {
        private val cached = IsShotAllowedMessage()

        /**
         * Shared instance, reset by invoke with allowed set back to true.
         */
        operator fun get(time: Int): IsAllowedMessage {
            return cached(time)
        }
    }
}
