package alternativa.client.network.connection.protection

import alternativa.client.network.connection.ProtectionContext
import alternativa.protocol.ByteBufferWrapper

/**
 * Space channel protection keyed by the session hash and the space id: byte i of each direction is
 * xored with hash[i mod hash size] xor byte (i mod 8) of the space id (least significant first).
 * Each direction keeps its own position, since wrap sees whole packets and unwrap raw chunks.
 */
class XorBasedProtectionContext(hash: ByteBufferWrapper, spaceId: Long) : ProtectionContext {
    private val key: ByteArray
    private var wrapPosition = 0
    private var unwrapPosition = 0

    init {
        // Absolute reads: the same hash buffer is read and flipped by SpaceOpenedCommandCodec.
        val size = hash.limit
        key = ByteArray(size * 8 / gcd(size, 8)) { i ->
            (hash.readByte(i % size).toInt() xor (spaceId ushr (8 * (i % 8))).toInt()).toByte()
        }
    }

    override fun wrap(destination: ByteBufferWrapper, source: ByteBufferWrapper) {
        wrapPosition = xor(destination, source, wrapPosition)
    }

    override fun unwrap(destination: ByteBufferWrapper, source: ByteBufferWrapper) {
        unwrapPosition = xor(destination, source, unwrapPosition)
    }

    private fun xor(destination: ByteBufferWrapper, source: ByteBufferWrapper, position: Int): Int {
        var keyPosition = position
        while (source.remaining > 0) {
            destination.writeByte((source.readByte().toInt() xor key[keyPosition].toInt()).toByte())
            keyPosition = (keyPosition + 1) % key.size
        }
        return keyPosition
    }

    private fun gcd(a: Int, b: Int): Int = if (b == 0) a else gcd(b, a % b)
}
