/*
 * Declares one callback, onPacketLoaded, with no arguments and no result.
 */
package alternativa.client.model

interface PacketLoadedListener {
    fun onPacketLoaded()
}
