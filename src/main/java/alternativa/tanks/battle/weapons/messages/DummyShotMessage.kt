/*
 * Barrel-index entity message whose get refills one shared cached instance rather than allocating
 * per call.
 */
package alternativa.tanks.battle.weapons.messages

import alternativa.tanks.entity.EntityMessage

/**
 * Message indicating a dummy shot.
 */
class DummyShotMessage(barrelIndex: Byte) : EntityMessage {
    /**
     * Index of barrel.
     */
    var barrelIndex: Byte = barrelIndex

    companion object {
        private val cached = DummyShotMessage(0)

        operator fun get(barrelIndex: Byte): DummyShotMessage {
            val message = cached
            // Overwrites the cached index, so an earlier returned reference changes too.
            message.barrelIndex = barrelIndex
            return message
        }
    }
}
