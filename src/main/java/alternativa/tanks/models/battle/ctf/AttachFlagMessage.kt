/*
 * An entity message that carries one flag, which close clears to null.
 */
package alternativa.tanks.models.battle.ctf

import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.battle.flag.CommonFlag

class AttachFlagMessage(flag: CommonFlag? = null) : EntityMessage, AutoCloseable {

    var flag: CommonFlag? = flag

    companion object {
        // single shared instance, reused for every message
        private val cached = AttachFlagMessage()

        /**
         * Hands back the single shared instance with its flag overwritten, so a message obtained
         * earlier now holds the newest flag.
         */
        fun get(flag: CommonFlag): AttachFlagMessage {
            cached.flag = flag
            return cached
        }
    }

    override fun close() {
        flag = null
    }
}
